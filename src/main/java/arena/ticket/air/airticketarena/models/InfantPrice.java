package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The price for one infant; total stays a String such as "149.60".
 */
public class InfantPrice {
    @Expose
    @SerializedName(value = "total_fare")
    private String total;

    public String getTotal() {
        return total;
    }
}
