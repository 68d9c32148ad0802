/*
 * Holds one ticket bid: route, dates, airline code, passenger counts, per-passenger bid amounts
 * and numeric class, flight and ticket type ids. Gson reads and writes it through the
 * @SerializedName keys, which also carry the nested fellows and airports. toJSON instead builds a
 * separate flat org.json string with different key names and only the route, date, count, bid,
 * type and airline values.
 */
package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Bid {

    /**
     * Sets only the fourteen request fields; fellowIds, fellowship, id, both airports and
     * airlineFullName stay null or 0 until a setter or Gson fills them.
     */
    public Bid(String origin, String destination, String departureDate, String returnDate, String airlineIATA, int adultCount, int childrenCount, int infantCount, int adultBid, int childrenBid, int infantBid, int travelClass, int flightType, int ticketType) {
        this.origin = origin;
        this.destination = destination;
        this.departureDate = departureDate;
        this.returnDate = returnDate;
        this.airlineIATA = airlineIATA;
        this.adultCount = adultCount;
        this.childrenCount = childrenCount;
        this.infantCount = infantCount;
        this.adultBid = adultBid;
        this.childrenBid = childrenBid;
        this.infantBid = infantBid;
        this.travelClass = travelClass;
        this.flightType = flightType;
        this.ticketType = ticketType;
    }

    @Expose
    @SerializedName(value = "starting_point")
    private String origin;
    @Expose
    @SerializedName(value = "destination")
    private String destination;
    @Expose
    @SerializedName(value = "outbound_date")
    private String departureDate;
    @Expose
    @SerializedName(value = "inbound_date")
    private String returnDate;
    @Expose
    @SerializedName(value = "iata_code")
    private String airlineIATA;
    @Expose
    @SerializedName(value = "adult_count")
    private int adultCount;
    @Expose
    @SerializedName(value = "children_count")
    private int childrenCount;
    @Expose
    @SerializedName(value = "infant_count")
    private int infantCount;
    @Expose
    @SerializedName(value = "adult_bid")
    private int adultBid;
    @Expose
    @SerializedName(value = "children_bid")
    private int childrenBid;
    @Expose
    @SerializedName(value = "infant_bid")
    private int infantBid;
    /**
     * Class, flight and ticket type are stored as numeric ids, matching the _id suffix of their
     * keys; no range is checked anywhere in this class.
     */
    @Expose
    @SerializedName(value = "travel_class_id")
    private int travelClass;
    @Expose
    @SerializedName(value = "flight_type_id")
    private int flightType;
    @Expose
    @SerializedName(value = "ticket_type_id")
    private int ticketType;
    /**
     * fellowIds and fellowship are filled only by Gson or the setters and are left out of toJSON.
     */
    @Expose
    @SerializedName(value = "fellow_ids")
    private List<Integer> fellowIds;
    @Expose
    @SerializedName(value = "fellowship")
    private List<Fellow> fellowship;
    /**
     * Package-private rather than private, so other classes in the models package can read or
     * write it without the accessors.
     */
    @Expose
    @SerializedName(value = "id")
    int id;
    @Expose
    @SerializedName(value = "airport_origin")
    private BidAirport airportsOrigin;
    @Expose
    @SerializedName(value = "airport_destination")
    private BidAirport airportsDestination;

    private String airlineFullName;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getAirlineIATA() {
        return airlineIATA;
    }

    public void setAirlineIATA(String airlineIATA) {
        this.airlineIATA = airlineIATA;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }

    public int getInfantCount() {
        return infantCount;
    }

    public void setInfantCount(int infantCount) {
        this.infantCount = infantCount;
    }

    public int getAdultBid() {
        return adultBid;
    }

    public void setAdultBid(int adultBid) {
        this.adultBid = adultBid;
    }

    public int getChildrenBid() {
        return childrenBid;
    }

    public void setChildrenBid(int childrenBid) {
        this.childrenBid = childrenBid;
    }

    public int getInfantBid() {
        return infantBid;
    }

    public void setInfantBid(int infantBid) {
        this.infantBid = infantBid;
    }

    public int getTravelClass() {
        return travelClass;
    }

    public void setTravelClass(int travelClass) {
        this.travelClass = travelClass;
    }

    public int getFlightType() {
        return flightType;
    }

    public void setFlightType(int flightType) {
        this.flightType = flightType;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this Bid.
     */
    public List<Integer> getFellowIds() {
        return fellowIds;
    }

    public void setFellowIds(List<Integer> fellowIds) {
        this.fellowIds = fellowIds;
    }

    public List<Fellow> getFellowship() {
        return fellowship;
    }

    public void setFellowship(List<Fellow> fellowship) {
        this.fellowship = fellowship;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAirlineFullName() {
        return airlineFullName;
    }

    public void setAirlineFullName(String airlineFullName) {
        this.airlineFullName = airlineFullName;
    }

    public BidAirport getAirportsOrigin() {
        return airportsOrigin;
    }

    public void setAirportsOrigin(BidAirport airportsOrigin) {
        this.airportsOrigin = airportsOrigin;
    }

    public BidAirport getAirportsDestination() {
        return airportsDestination;
    }

    public void setAirportsDestination(BidAirport airportsDestination) {
        this.airportsDestination = airportsDestination;
    }

    /**
     * Builds a flat JSON string with its own key set: a Bid for 2 adults and 1 child gives
     * adult_count 2 and children_count 1, next to origin, departure_date, return_date and
     * airlineIATA; fellows, id and airports are never included.
     */
    public String toJSON(){
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null origin, date, IATA code or
            // airlineFullName is missing from the output rather than written as null.
            jsonObject.put("origin", origin);
            jsonObject.put("destination", destination);
            jsonObject.put("adult_count", adultCount);
            jsonObject.put("children_count", childrenCount);
            jsonObject.put("infant_count", infantCount);
            jsonObject.put("departure_date", departureDate);
            jsonObject.put("return_date", returnDate);
            jsonObject.put("ticket_type", ticketType);
            jsonObject.put("flight_type", flightType);
            jsonObject.put("travel_class", travelClass);
            jsonObject.put("adult_bid", adultBid);
            jsonObject.put("children_bid", childrenBid);
            jsonObject.put("infant_bid", infantBid);
            jsonObject.put("airlineIATA", airlineIATA);
            jsonObject.put("airline_full_name", airlineFullName);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
