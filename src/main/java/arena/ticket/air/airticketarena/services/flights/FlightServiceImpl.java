/*
 * Implements FlightService by forwarding getFlights, with all nine arguments, to a FlightService
 * held in a field. The constructor sets that field, and field injection may replace it.
 */
package arena.ticket.air.airticketarena.services.flights;

import arena.ticket.air.airticketarena.models.Journey;

import javax.inject.Inject;

import retrofit2.Call;

public class FlightServiceImpl implements FlightService {

    @Inject
    FlightService flightService;

    public FlightServiceImpl(FlightService flightService) {
        this.flightService = flightService;
    }

    @Override
    public Call<Journey> getFlights(String originCode, String destinationCode, String departureDate, String returnDate, int adults, int children, int infants, String nonStop, String travelClass) {
        // Arguments are positional, so swapping two of the String or int parameters would still
        // compile but fill the wrong form fields.
        return flightService.getFlights(originCode, destinationCode, departureDate, returnDate, adults, children, infants, nonStop, travelClass);
    }
}
