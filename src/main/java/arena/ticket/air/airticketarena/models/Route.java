/*
 * Gson fills fare and itineraries from the reply; a missing key leaves that field null.
 */
package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One offer: its fare and the itineraries it covers.
 */
public class Route {
    @Expose
    @SerializedName(value = "fare")
    private Fare fare;
    @Expose
    @SerializedName(value = "itineraries")
    private List<Itinerary> itineraries;

    public Fare getFare() {
        return fare;
    }

    public List<Itinerary> getItineraries() {
        return itineraries;
    }
}
