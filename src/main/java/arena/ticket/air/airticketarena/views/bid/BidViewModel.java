/*
 * Holds the state of one bid while BidFragment edits it: route, dates, passenger counts,
 * per-passenger bids, the numeric ticket, flight and class codes, and the chosen airline.
 * BidFragment fills it through the setters and reads counts and bids back to total them. It then
 * calls getBid to turn the whole state into a Bid for the next screen. The FlightService it
 * exposes is set by inject through MainComponent, so it is null until inject has run.
 */
package arena.ticket.air.airticketarena.views.bid;

import android.arch.lifecycle.ViewModel;

import arena.ticket.air.airticketarena.injections.MainComponent;
import arena.ticket.air.airticketarena.models.Bid;
import arena.ticket.air.airticketarena.services.flights.FlightService;

import javax.inject.Inject;

public class BidViewModel extends ViewModel implements MainComponent.Injectable {

  @Inject
  FlightService flightService;

  @Override
  public void inject(MainComponent mainComponent) {
    mainComponent.inject(this);
  }

  private String depart;

  private String destination;

  private String dateFrom;

  private String dateTo;

  /**
   * Set by BidFragment to 1 when a return date is present and 2 when it is absent.
   */
  private int ticketType;

  /**
   * 1 when the search's is_direct was the string true, 2 otherwise.
   */
  private int flightType;

  private int travelClassType;

  private int adultCount;

  /**
   * Counts come from the search JSON and are multiplied by the matching bid in
   * BidFragment.showTotalBid.
   */
  private int childrenCount;

  private int infantCount;

  /**
   * Bids are per passenger, as whole numbers; BidFragment starts each one at the rounded fare, so
   * a fare of 179.6 starts at 180.
   */
  private int adultBid;

  private int childrenBid;

  private int infantBid;

  private String airlineIATA;

  private String airlineFullName;

  public FlightService getFlightService() {
        return flightService;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public int getFlightType() {
        return flightType;
    }

    public void setFlightType(int flightType) {
        this.flightType = flightType;
    }

    public int getTravelClassType() {
        return travelClassType;
    }

    public void setTravelClassType(int travelClassType) {
        this.travelClassType = travelClassType;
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

    public String getAirlineIATA() {
        return airlineIATA;
    }

    public void setAirlineIATA(String airlineIATA) {
        this.airlineIATA = airlineIATA;
    }

    public String getAirlineFullName() {
        return airlineFullName;
    }

    public void setAirlineFullName(String airlineFullName) {
        this.airlineFullName = airlineFullName;
    }

  /**
   * Each call builds a new Bid from the fields as they are now; airlineFullName is not a
   * constructor argument and is applied afterwards through its setter.
   */
  public Bid getBid() {
    Bid bid = new Bid(depart, destination, dateFrom, dateTo, airlineIATA, adultCount, childrenCount, infantCount, adultBid, childrenBid, infantBid, travelClassType, flightType, ticketType);
    bid.setAirlineFullName(airlineFullName);
    return bid;
  }
}
