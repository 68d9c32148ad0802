package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The flights of one direction: one when direct, two with a stopover.
 */
public class Bound {
    @Expose
    @SerializedName(value = "flights")
    private List<Flight> flights;

    public List<Flight> getFlights() {
        return flights;
    }
}
