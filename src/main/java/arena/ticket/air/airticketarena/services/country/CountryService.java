/*
 * Declares the Retrofit GET for the country list, wrapped in ApiListHelper and returned as an
 * unexecuted Call.
 */
package arena.ticket.air.airticketarena.services.country;

import arena.ticket.air.airticketarena.helpers.ApiListHelper;
import arena.ticket.air.airticketarena.models.Country;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CountryService {
    @GET("countries/get_all_countries")
    Call<ApiListHelper<Country>> getCountries();
}
