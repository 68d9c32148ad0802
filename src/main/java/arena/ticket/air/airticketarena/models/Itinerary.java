package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The way out and, for a return ticket, the way back; inbound is null for a one-way search.
 */
public class Itinerary {
    @Expose
    @SerializedName(value = "outbound")
    private Bound outbound;
    @Expose
    @SerializedName(value = "inbound")
    private Bound inbound;

    public Bound getOutbound() {
        return outbound;
    }
}
