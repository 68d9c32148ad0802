/*
 * Implements CountryService by forwarding getCountries to a CountryService held in a field. The
 * constructor sets that field, and field injection can replace it. The returned Call is left for
 * the caller to run.
 */
package arena.ticket.air.airticketarena.services.country;

import arena.ticket.air.airticketarena.helpers.ApiListHelper;
import arena.ticket.air.airticketarena.models.Country;

import javax.inject.Inject;

import retrofit2.Call;

public class CountryServiceImpl implements CountryService {

    @Inject
    CountryService countryService;

    public CountryServiceImpl(CountryService countryService) {
        this.countryService = countryService;
    }

    @Override
    public Call<ApiListHelper<Country>> getCountries() {
        return countryService.getCountries();
    }
}
