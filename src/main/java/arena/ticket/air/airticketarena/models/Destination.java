package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where a flight lands, by airport code.
 */
public class Destination {
    @Expose
    @SerializedName(value = "airport")
    private String airport;
}
