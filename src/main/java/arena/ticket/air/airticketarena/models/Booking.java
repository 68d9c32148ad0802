package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The cabin a flight is booked in, e.g. "ECONOMY".
 */
public class Booking {
    @Expose
    @SerializedName(value = "travel_class")
    private String travelClass;
}
