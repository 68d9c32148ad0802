/*
 * Supplies UserService instances for Dagger: each get() asks the injected provider for a Retrofit
 * and hands it to MainModule.providesUserService, so every call may yield a new service. A null
 * from the module raises a NullPointerException, whereas proxyProvidesUserService forwards to the
 * module method without checking.
 */
package arena.ticket.air.airticketarena.injections;

import arena.ticket.air.airticketarena.services.users.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainModule_ProvidesUserServiceFactory implements Factory<UserService> {
  private final MainModule module;
  private final Provider<Retrofit> httpServiceProvider;

  public MainModule_ProvidesUserServiceFactory(
      MainModule module, Provider<Retrofit> httpServiceProvider) {
    // These checks are active only with assertions enabled; without them a null module or provider
    // shows up as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public UserService get() {
    return Preconditions.checkNotNull(
        module.providesUserService(httpServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserService> create(
      MainModule module, Provider<Retrofit> httpServiceProvider) {
    return new MainModule_ProvidesUserServiceFactory(module, httpServiceProvider);
  }

  /** Proxies {@link MainModule#providesUserService(Retrofit)}. */
  public static UserService proxyProvidesUserService(
      MainModule instance, Retrofit httpService) {
    return instance.providesUserService(httpService);
  }
}
