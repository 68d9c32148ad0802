package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An end of a listed bid, given by its airport code.
 */
public class BidAirport {
    @Expose
    @SerializedName(value = "iata_code")
    private String iataCode;

    public String getIataCode() {
        return iataCode;
    }
}
