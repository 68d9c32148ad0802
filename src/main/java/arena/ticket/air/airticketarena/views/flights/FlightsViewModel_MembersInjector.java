/*
 * Fills FlightsViewModel's airportRepository field from a Dagger Provider.
 */
package arena.ticket.air.airticketarena.views.flights;

import arena.ticket.air.airticketarena.repositories.airports.AirportRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FlightsViewModel_MembersInjector implements MembersInjector<FlightsViewModel> {
  /**
   * The provider is asked again on every injection, so whether view models share one repository
   * depends on how it is bound.
   */
  private final Provider<AirportRepository> airportRepositoryProvider;

  public FlightsViewModel_MembersInjector(Provider<AirportRepository> airportRepositoryProvider) {
    // A Java assert runs only when assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException in injectMembers.
    assert airportRepositoryProvider != null;
    this.airportRepositoryProvider = airportRepositoryProvider;
  }

  public static MembersInjector<FlightsViewModel> create(
      Provider<AirportRepository> airportRepositoryProvider) {
    return new FlightsViewModel_MembersInjector(airportRepositoryProvider);
  }

  @Override
  public void injectMembers(FlightsViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any existing value, so injecting the same instance again replaces its repository.
    instance.airportRepository = airportRepositoryProvider.get();
  }
}
