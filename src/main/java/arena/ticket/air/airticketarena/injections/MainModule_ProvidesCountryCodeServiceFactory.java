/*
 * Produces a CountryService for the component by calling MainModule.providesCountryCodeService
 * with a Retrofit resolved on each get(). The module creates the Retrofit proxy for CountryService
 * and wraps it in CountryServiceImpl. This factory adds only the non-null check and keeps no
 * instance.
 */
package arena.ticket.air.airticketarena.injections;

import arena.ticket.air.airticketarena.services.country.CountryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainModule_ProvidesCountryCodeServiceFactory implements Factory<CountryService> {
  private final MainModule module;

  private final Provider<Retrofit> httpServiceProvider;

  public MainModule_ProvidesCountryCodeServiceFactory(
      MainModule module, Provider<Retrofit> httpServiceProvider) {
    // These assertions guard construction only when enabled; with them off, a null module fails at
    // get().
    assert module != null;
    this.module = module;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public CountryService get() {
    return Preconditions.checkNotNull(
        module.providesCountryCodeService(httpServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CountryService> create(
      MainModule module, Provider<Retrofit> httpServiceProvider) {
    return new MainModule_ProvidesCountryCodeServiceFactory(module, httpServiceProvider);
  }

  /** Proxies {@link MainModule#providesCountryCodeService(Retrofit)}. */
  public static CountryService proxyProvidesCountryCodeService(
      MainModule instance, Retrofit httpService) {
    // Direct call with a caller-supplied Retrofit; no provider or null check is involved.
    return instance.providesCountryCodeService(httpService);
  }
}
