/*
 * Declares one Retrofit POST that searches flights and returns a Journey. The search values are
 * sent as form-encoded fields for route, dates, passenger counts, the non-stop choice and travel
 * class.
 */
package arena.ticket.air.airticketarena.services.flights;

import arena.ticket.air.airticketarena.models.Journey;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FlightService {
    /**
     * With FormUrlEncoded, each Field goes into the request body as name=value, and ints become
     * decimal text. Retrofit skips null Field values, so a null returnDate sends no return_date
     * field.
     */
    @FormUrlEncoded
    @POST("flights/get_flights")
    Call<Journey> getFlights(@Field("origin") String originCode,
                             @Field("destination") String destinationCode,
                             @Field("departure_date") String departureDate,
                             @Field("return_date") String returnDate,
                             @Field("adults") int adults,
                             @Field("children") int children,
                             @Field("infants") int infants,
                             @Field("nonstop") String nonStop,
                             @Field("travel_class") String travelClass);
}
