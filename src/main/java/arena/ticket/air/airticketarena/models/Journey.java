package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of flights/get_flights: one route per airline found, none when the search fails.
 */
public class Journey {
    @Expose
    @SerializedName(value = "routes")
    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }
}
