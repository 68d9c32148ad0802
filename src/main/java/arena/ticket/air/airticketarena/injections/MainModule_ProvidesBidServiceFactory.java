/*
 * Wraps MainModule.providesBidService. Each get() takes a Retrofit from its provider and lets the
 * module create a BidService proxy and wrap it in BidServiceImpl. Nothing is cached here.
 */
package arena.ticket.air.airticketarena.injections;

import arena.ticket.air.airticketarena.services.bids.BidService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainModule_ProvidesBidServiceFactory implements Factory<BidService> {
  private final MainModule module;

  /**
   * Typed as plain Retrofit with no qualifier, while the module method expects the
   * "clientRetrofit" instance. The provider passed in therefore decides whether requests go
   * through HttpIntercepter.
   */
  private final Provider<Retrofit> httpServiceProvider;

  public MainModule_ProvidesBidServiceFactory(
      MainModule module, Provider<Retrofit> httpServiceProvider) {
    assert module != null;
    this.module = module;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public BidService get() {
    // A null from the module raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesBidService(httpServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BidService> create(
      MainModule module, Provider<Retrofit> httpServiceProvider) {
    return new MainModule_ProvidesBidServiceFactory(module, httpServiceProvider);
  }

  /** Proxies {@link MainModule#providesBidService(Retrofit)}. */
  public static BidService proxyProvidesBidService(MainModule instance, Retrofit httpService) {
    return instance.providesBidService(httpService);
  }
}
