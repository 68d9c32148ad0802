/*
 * Gives a `DashboardViewModel` its `airportRepository` from a Provider. `create` wraps the
 * provider, and `injectMembers` rejects a null target and then assigns the field.
 */
package arena.ticket.air.airticketarena.views.dashboard;

import arena.ticket.air.airticketarena.repositories.airports.AirportRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardViewModel_MembersInjector implements MembersInjector<DashboardViewModel> {
  private final Provider<AirportRepository> airportRepositoryProvider;

  public DashboardViewModel_MembersInjector(Provider<AirportRepository> airportRepositoryProvider) {
    assert airportRepositoryProvider != null;
    this.airportRepositoryProvider = airportRepositoryProvider;
  }

  public static MembersInjector<DashboardViewModel> create(
      Provider<AirportRepository> airportRepositoryProvider) {
    return new DashboardViewModel_MembersInjector(airportRepositoryProvider);
  }

  @Override
  public void injectMembers(DashboardViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection. Whether it hands back the same repository is
    // up to the provider.
    instance.airportRepository = airportRepositoryProvider.get();
  }
}
