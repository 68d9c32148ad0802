/*
 * Holds the flight search form on the dashboard and checks it before a search. `inject` first has
 * the component fill `airportRepository`, then swaps the placeholder `airports` LiveData for the
 * repository's. The setters store raw form values; `setTicketType` also clears the return date for
 * type 1. `validateData` runs every field check in one short-circuiting chain.
 * `getTravelClassString` and `getIsDirect` turn the integer codes into strings.
 */
package arena.ticket.air.airticketarena.views.dashboard;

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

public class DashboardViewModel extends ViewModel implements MainComponent.Injectable {


    /**
     * Public so the injector can assign it directly; it stays null until `inject` runs.
     */
    @Inject
    public AirportRepository airportRepository;

    /**
     * An empty placeholder until `inject` swaps in the repository's LiveData. Observers attached
     * to the placeholder before that do not see the repository's data.
     */
    public LiveData<List<Airport>> airports = new MutableLiveData<>();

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
    /**
     * The airport names that depart and destination are matched against, set separately from the
     * `airports` LiveData. `validateDepart` needs it non-null.
     */
    private ArrayList<String> airportsList;



    @Override
    public void inject(MainComponent mainComponent) {
        // Must come first, because the next line reads `airportRepository`, which this call
        // assigns.
        mainComponent.inject(this);
        this.airports = airportRepository.getAirports();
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
        // Type 1 takes no return date, and `validateDateTo` accepts a missing one for it, so an
        // earlier return date is dropped here.
        if(ticketType == 1) {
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
        String TravelClassString;
        // Any code outside 1 to 4 falls back to "Economy", including 0, the value before
        // `setTravelClassType` is called.
        switch (travelClassType){
            case 1:
                TravelClassString = "Economy";
                break;
            case 2:
                TravelClassString = "Premium";
                break;
            case 3:
                TravelClassString = "Bussines";
                break;
            case 4:
                TravelClassString = "First";
                break;
            default:
                TravelClassString = "Economy";
        }
        return TravelClassString;
    }

    public String getIsDirect(){
        // Returns a string, not a boolean: flight type 1 gives "true", and 2 or any other value
        // gives "false".
        return (flightType == 1) ? "true" : "false";
    }

    public boolean validateData(){
        String[] flightData = new String[]{ this.destination, this.depart, this.dateFrom};
        // The order matters: `validateDestination` comes first and fails when `airportsList` is
        // null, so `validateDepart`, which calls `contains` without that check, only runs on a
        // non-null list. For example, ticket type 2 with no `dateTo` passes every earlier check
        // and then fails in `validateDateTo`.
        return (validateDestination()
                && validateDepart()
                && HelperFunctions.notEmpty(flightData)
                && HelperFunctions.checkIfInRange(this.ticketType,1,2)
                && HelperFunctions.checkIfInRange(this.flightType,1,2)
                && HelperFunctions.checkIfInRange(this.travelClassType,1,4)
                && validateDateTo());
    }

    public boolean validateDateTo(){
        // A return date is required unless the ticket type is 1.
        return (HelperFunctions.notEmpty(dateTo) || ticketType == 1);
    }

    public boolean validateDestination(){
        // `contains` uses `equals`, so the destination must match a list entry exactly, with the
        // same case and spacing.
        return (getAirportsList() != null && HelperFunctions.notEmpty(destination) && getAirportsList().contains(destination));
    }

    public boolean validateDepart(){
        return (getAirportsList().contains(depart));
    }
}
