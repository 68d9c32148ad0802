/*
 * Supplies TokenService instances for Dagger by passing a Retrofit, fetched from the injected
 * provider on every get() call, to MainModule.providesTokenService, so no instance is cached here.
 * get() rejects a null result with a NullPointerException carrying the message below, while the
 * static proxy calls the module method directly with no such check.
 */
package arena.ticket.air.airticketarena.injections;

import arena.ticket.air.airticketarena.services.token.TokenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainModule_ProvidesTokenServiceFactory implements Factory<TokenService> {
  private final MainModule module;
  private final Provider<Retrofit> httpServiceProvider;

  public MainModule_ProvidesTokenServiceFactory(
      MainModule module, Provider<Retrofit> httpServiceProvider) {
    // These asserts run only when the JVM enables assertions; otherwise a null argument is stored
    // and fails later inside get().
    assert module != null;
    this.module = module;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public TokenService get() {
    return Preconditions.checkNotNull(
        module.providesTokenService(httpServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TokenService> create(
      MainModule module, Provider<Retrofit> httpServiceProvider) {
    return new MainModule_ProvidesTokenServiceFactory(module, httpServiceProvider);
  }

  /** Proxies {@link MainModule#providesTokenService(Retrofit)}. */
  public static TokenService proxyProvidesTokenService(
      MainModule instance, Retrofit httpService) {
    return instance.providesTokenService(httpService);
  }
}
