/*
 * Supplies FellowService by pulling a Retrofit from its provider and passing it to
 * MainModule.providesFellowService. The module builds a FellowServiceImpl around a Retrofit proxy.
 * Every get() repeats both steps.
 */
package arena.ticket.air.airticketarena.injections;

import arena.ticket.air.airticketarena.services.fellowship.FellowService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainModule_ProvidesFellowServiceFactory implements Factory<FellowService> {
  private final MainModule module;

  /**
   * Meant to yield the Retrofit bound as "clientRetrofit"; the type alone does not enforce that.
   */
  private final Provider<Retrofit> httpServiceProvider;

  public MainModule_ProvidesFellowServiceFactory(
      MainModule module, Provider<Retrofit> httpServiceProvider) {
    assert module != null;
    this.module = module;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public FellowService get() {
    // Non-null check; a null from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesFellowService(httpServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FellowService> create(
      MainModule module, Provider<Retrofit> httpServiceProvider) {
    return new MainModule_ProvidesFellowServiceFactory(module, httpServiceProvider);
  }

  /** Proxies {@link MainModule#providesFellowService(Retrofit)}. */
  public static FellowService proxyProvidesFellowService(MainModule instance, Retrofit httpService) {
    return instance.providesFellowService(httpService);
  }
}
