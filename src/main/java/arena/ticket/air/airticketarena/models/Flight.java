/*
 * Describes one flight leg: departure and arrival times as raw strings, marketing and operating
 * airline, number, aircraft and status, plus nested Origin, Destination and Booking objects. Gson
 * fills it through the @SerializedName keys, and the constructor lets code build the same object
 * directly.
 */
package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Flight {
    /**
     * Parameter order differs from field order: airlineFullName comes eighth, between
     * airlineStatus and origin, though it is assigned last; positional callers must follow the
     * parameter list.
     */
    public Flight(String depart, String arrives, String marketing, String operating, String number, String aircraft, String airlineStatus, String airlineFullName, Origin origin, Destination destination, Booking booking) {
        this.depart = depart;
        this.arrives = arrives;
        this.marketing = marketing;
        this.operating = operating;
        this.number = number;
        this.aircraft = aircraft;
        this.airlineStatus = airlineStatus;
        this.origin = origin;
        this.destination = destination;
        this.booking = booking;
        this.airlineFullName = airlineFullName;
    }

    /**
     * Times are kept as the strings received under departs_at and arrives_at; no parsing or time
     * zone handling happens here, so comparing or ordering them needs conversion by the caller.
     */
    @Expose
    @SerializedName(value = "departs_at")
    private String depart;
    @Expose
    @SerializedName(value = "arrives_at")
    private String arrives;
    /**
     * Marketing and operating airline are separate fields, so a leg sold under one airline but
     * flown by another keeps both values.
     */
    @Expose
    @SerializedName(value = "marketing_airline")
    private String marketing;
    @Expose
    @SerializedName(value = "operating_airline")
    private String operating;
    @Expose
    @SerializedName(value = "flight_number")
    private String number;
    @Expose
    @SerializedName(value = "aircraft")
    private String aircraft;
    @Expose
    @SerializedName(value = "airline_status")
    private String airlineStatus;
    /**
     * Origin and Destination are distinct nested types read from the origin and destination
     * objects; Gson leaves them null when the JSON omits those keys.
     */
    @Expose
    @SerializedName(value = "origin")
    private Origin origin;
    @Expose
    @SerializedName(value = "destination")
    private Destination destination;
    @Expose
    @SerializedName(value = "booking_info")
    private Booking booking;
    /**
     * Read from marketing_airline_full_name, so it names the marketing airline, not the operating
     * one.
     */
    @Expose
    @SerializedName(value = "marketing_airline_full_name")
    private String airlineFullName;

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getArrives() {
        return arrives;
    }

    public void setArrives(String arrives) {
        this.arrives = arrives;
    }

    public String getMarketing() {
        return marketing;
    }

    public void setMarketing(String marketing) {
        this.marketing = marketing;
    }

    public String getOperating() {
        return operating;
    }

    public void setOperating(String operating) {
        this.operating = operating;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAircraft() {
        return aircraft;
    }

    public void setAircraft(String aircraft) {
        this.aircraft = aircraft;
    }

    public String getAirlineStatus() {
        return airlineStatus;
    }

    public void setAirlineStatus(String airlineStatus) {
        this.airlineStatus = airlineStatus;
    }

    public String getAirlineFullName() {
        return airlineFullName;
    }

    public void setAirlineFullName(String airlineFullName) {
        this.airlineFullName = airlineFullName;
    }

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin origin) {
        this.origin = origin;
    }

    public Destination getDestination() {
        return destination;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }

    public Booking getBooking() {
        return booking;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }
}
