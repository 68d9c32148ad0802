/*
 * Collects one search's nine fields in the constructor and turns them into a JSON string through
 * toJSON; nothing changes the fields after that. The keys are snake_case, the counts go out as
 * JSON numbers, and isDirect goes out as text. For example, origin "ZAG", destination "LHR", no
 * return date, isDirect "true", class "ECONOMY" and counts 2, 1, 0 give an object with
 * "adult_count":2, "children_count":1 and "infant_count":0, but no return_date key.
 */
package arena.ticket.air.airticketarena.helpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One flight search, handed to BidFragment as JSON.
 */
public class FlightsHelper {
    private String origin;
    private String destination;
    private String departureDate;
    private String returnDate;
    /**
     * Kept as text, so the JSON carries whatever string the caller passed rather than a boolean.
     */
    private String isDirect;
    private String travelClass;
    private int adultCount;
    private int childrenCount;
    private int infantCount;

    public FlightsHelper(String origin, String destination, String departureDate, String returnDate,
                         String isDirect, String travelClass, int adultCount, int childrenCount,
                         int infantCount) {
        this.origin = origin;
        this.destination = destination;
        this.departureDate = departureDate;
        this.returnDate = returnDate;
        this.isDirect = isDirect;
        this.travelClass = travelClass;
        this.adultCount = adultCount;
        this.childrenCount = childrenCount;
        this.infantCount = infantCount;
    }

    /**
     * org.json leaves out a null value, so return_date is there only for a return ticket.
     */
    public String toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("origin", origin);
            jsonObject.put("destination", destination);
            jsonObject.put("departure_date", departureDate);
            jsonObject.put("return_date", returnDate);
            jsonObject.put("is_direct", isDirect);
            jsonObject.put("travel_class", travelClass);
            jsonObject.put("adult_count", adultCount);
            jsonObject.put("children_count", childrenCount);
            jsonObject.put("infant_count", infantCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
