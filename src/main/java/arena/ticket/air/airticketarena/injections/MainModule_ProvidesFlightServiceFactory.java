/*
 * Bridges MainModule.providesFlightService to the component. get() resolves a Retrofit, the module
 * creates the FlightService proxy from it and wraps it in FlightServiceImpl, and the result is
 * checked for null before it is returned. proxyProvidesFlightService runs the same module method
 * without the provider or the check.
 */
package arena.ticket.air.airticketarena.injections;

import arena.ticket.air.airticketarena.services.flights.FlightService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainModule_ProvidesFlightServiceFactory implements Factory<FlightService> {
  private final MainModule module;

  private final Provider<Retrofit> httpServiceProvider;

  public MainModule_ProvidesFlightServiceFactory(
      MainModule module, Provider<Retrofit> httpServiceProvider) {
    // Both asserts run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public FlightService get() {
    return Preconditions.checkNotNull(
        module.providesFlightService(httpServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FlightService> create(
      MainModule module, Provider<Retrofit> httpServiceProvider) {
    return new MainModule_ProvidesFlightServiceFactory(module, httpServiceProvider);
  }

  /** Proxies {@link MainModule#providesFlightService(Retrofit)}. */
  public static FlightService proxyProvidesFlightService(MainModule instance, Retrofit httpService) {
    return instance.providesFlightService(httpService);
  }
}
