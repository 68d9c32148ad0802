/*
 * Sets the countryService field of an existing CountryServiceImpl from a Provider. This happens
 * either through the injector built by create or through the static injectCountryService. Each
 * injection calls get once, so the delegate is whatever the provider supplies at that moment.
 */
package arena.ticket.air.airticketarena.services.country;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountryServiceImpl_MembersInjector implements MembersInjector<CountryServiceImpl> {
  private final Provider<CountryService> countryServiceProvider;

  public CountryServiceImpl_MembersInjector(Provider<CountryService> countryServiceProvider) {  
    // The assert works only when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert countryServiceProvider != null;
    this.countryServiceProvider = countryServiceProvider;
  }

  public static MembersInjector<CountryServiceImpl> create(Provider<CountryService> countryServiceProvider) {  
      return new CountryServiceImpl_MembersInjector(countryServiceProvider);
  }

  @Override
  public void injectMembers(CountryServiceImpl instance) {  
    if (instance == null) {
      // A null instance is refused with a descriptive exception before the provider is used.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.countryService = countryServiceProvider.get();
  }

  /**
   * No null check here, unlike injectMembers.
   */
  public static void injectCountryService(CountryServiceImpl instance, Provider<CountryService> countryServiceProvider) {  
    instance.countryService = countryServiceProvider.get();
  }
}
