/*
 * Supplies the FlightService that BidViewModel uses for flight searches. injectMembers rejects a
 * null target and then assigns flightServiceProvider.get() to the package-private field.
 * injectFlightService makes that assignment for any provider given, without the null check.
 */
package arena.ticket.air.airticketarena.views.bid;

import arena.ticket.air.airticketarena.services.flights.FlightService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BidViewModel_MembersInjector implements MembersInjector<BidViewModel> {
  private final Provider<FlightService> flightServiceProvider;

  public BidViewModel_MembersInjector(Provider<FlightService> flightServiceProvider) {
    // Like any Java assert, this null check runs only with assertions enabled.
    assert flightServiceProvider != null;
    this.flightServiceProvider = flightServiceProvider;
  }

  public static MembersInjector<BidViewModel> create(
      Provider<FlightService> flightServiceProvider) {
    return new BidViewModel_MembersInjector(flightServiceProvider);
  }

  @Override
  public void injectMembers(BidViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.flightService = flightServiceProvider.get();
  }

  public static void injectFlightService(
      BidViewModel instance, Provider<FlightService> flightServiceProvider) {
    instance.flightService = flightServiceProvider.get();
  }
}
