/*
 * Sets the flightService field of an existing FlightServiceImpl from a Provider, through the
 * injector built by create or through the static injectFlightService. Each injection asks the
 * provider once, so repeated injection may install a different delegate.
 */
package arena.ticket.air.airticketarena.services.flights;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlightServiceImpl_MembersInjector implements MembersInjector<FlightServiceImpl> {
  private final Provider<FlightService> flightServiceProvider;

  public FlightServiceImpl_MembersInjector(Provider<FlightService> flightServiceProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider surfaces later, at get.
    assert flightServiceProvider != null;
    this.flightServiceProvider = flightServiceProvider;
  }

  public static MembersInjector<FlightServiceImpl> create(Provider<FlightService> flightServiceProvider) {  
      return new FlightServiceImpl_MembersInjector(flightServiceProvider);
  }

  @Override
  public void injectMembers(FlightServiceImpl instance) {  
    if (instance == null) {
      // A null instance is rejected with a message before the provider is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.flightService = flightServiceProvider.get();
  }

  /**
   * Unlike injectMembers, no null check on the instance.
   */
  public static void injectFlightService(FlightServiceImpl instance, Provider<FlightService> flightServiceProvider) {  
    instance.flightService = flightServiceProvider.get();
  }
}
