/*
 * Dagger factory: get fetches a client from the provider and passes it to the module's
 * providesHttpService. The result is checked for null.
 */
package arena.ticket.air.airticketarena.injections;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies the "clientRetrofit" instance, built on the client that carries HttpIntercepter.
 */
public final class MainModule_ProvidesHttpServiceFactory implements Factory<Retrofit> {
  private final MainModule module;

  private final Provider<OkHttpClient> clientProvider;

  public MainModule_ProvidesHttpServiceFactory(
      MainModule module, Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached here, so each get builds its Retrofit from the client the provider gives
    // at that moment.
    return Preconditions.checkNotNull(
        module.providesHttpService(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(MainModule module, Provider<OkHttpClient> clientProvider) {
    return new MainModule_ProvidesHttpServiceFactory(module, clientProvider);
  }

  /** Proxies {@link MainModule#providesHttpService(OkHttpClient)}. */
  public static Retrofit proxyProvidesHttpService(MainModule instance, OkHttpClient client) {
    // Calls the module directly with a client the caller supplies, skipping both the provider and
    // the null check.
    return instance.providesHttpService(client);
  }
}
