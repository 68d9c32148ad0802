package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where a flight leaves from, by airport code.
 */
public class Origin {
    @Expose
    @SerializedName(value = "airport")
    private String airport;
}
