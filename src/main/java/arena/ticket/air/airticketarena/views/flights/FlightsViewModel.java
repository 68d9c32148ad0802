/*
 * Holds the flight search form's state between the fragment's listeners and the final search:
 * locations, dates, type codes, passenger counts and the airport strings used to check the
 * departure. Types are stored as 1-based codes and turned into request values by
 * getTravelClassString and getIsDirect. validateData combines all the rules into one flag, which
 * the fragment uses both to tint and to gate the search button. Airports come from an injected
 * AirportRepository once inject has run.
 */
package arena.ticket.air.airticketarena.views.flights;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.injections.MainComponent;
import arena.ticket.air.airticketarena.models.Airport;
import arena.ticket.air.airticketarena.repositories.airports.AirportRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FlightsViewModel extends ViewModel implements MainComponent.Injectable {
    private String depart;
    private String destination;
    private String dateFrom;
    private String dateTo;
    private int ticketType;
    private int flightType;
    private int travelClassType;
    private int adultCount;
    private int childrenCount;
    private int infantCount;
    private ArrayList<String> airportsList;
    @Inject
    public AirportRepository airportRepository;
    /**
     * Starts as an empty MutableLiveData with no value and is replaced in inject; an observer
     * attached before that watches the placeholder and never receives airports.
     */
    public LiveData<List<Airport>> airports = new MutableLiveData<>();

    @Override
    public void inject(MainComponent mainComponent) {
        mainComponent.inject(this);
        // The repository is read only after mainComponent.inject has set it, so these two steps
        // must stay in this order.
        airports = airportRepository.getAirports();
    }

    public LiveData<List<Airport>> getAirports() {
        return airports;
    }

    public void setAirports(LiveData<List<Airport>> airports) {
        this.airports = airports;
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
        // Ticket type 1 never keeps an inbound date: selecting it drops any dateTo, and
        // validateDateTo passes for it without one.
        if (ticketType == 1) {
            setDateTo(null);
        }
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

    public ArrayList<String> getAirportsList() {
        return airportsList;
    }

    public void setAirportsList(ArrayList<String> airportsList) {
        this.airportsList = airportsList;
    }

    public String getTravelClassString(){
        String s;
        switch (travelClassType) {
            case 1:
                s = "Economy";
                break;
            case 2:
                s = "Premium_Economy";
                break;
            case 3:
                s = "Business";
                break;
            case 4:
                s = "First";
                break;
            // Any code outside 1 to 4, including the unset 0, falls back to Economy.
            default:
                s = "Economy";
                break;
        }
        return s;
    }
    public String getIsDirect(){
        // Flight type 1 means direct; every other value, including 0 before a type is set, gives
        // "false".
        return flightType == 1 ? "true" : "false";
    }
    public boolean validateData() {
        String[] flightData = {destination, depart, dateFrom};
        // The departure must also be one of the stored airport strings, and this returns false
        // while that list is still null. The type codes are checked against the bounds 1 to 2, 1
        // to 2 and 1 to 4.
        return (HelperFunctions.notEmpty(depart))
                && getAirportsList() != null
                && getAirportsList().contains(depart)
                && HelperFunctions.notEmpty(flightData)
                && HelperFunctions.checkIfInRange(ticketType, 1, 2)
                && HelperFunctions.checkIfInRange(flightType, 1, 2)
                && HelperFunctions.checkIfInRange(travelClassType, 1, 4)
                && validateDateTo();
    }

    public boolean validateDateTo() {
        // Ticket type 1 needs no inbound date; any other type passes only with a non-empty dateTo.
        return HelperFunctions.notEmpty(dateTo) || ticketType == 1;
    }
}
