/*
 * Fills MainViewModel's token manager and user service from two providers. injectMembers checks
 * for null, then calls get() on each provider and stores the results in the view model's
 * package-private fields. The static helpers do the same for one field at a time.
 */
package arena.ticket.air.airticketarena.views.main;

import arena.ticket.air.airticketarena.helpers.TokenManager;
import arena.ticket.air.airticketarena.services.users.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<UserService> userServiceProvider;

  public MainViewModel_MembersInjector(
      Provider<TokenManager> tokenManagerProvider,
      Provider<UserService> userServiceProvider) {
    // These assert checks run only when the JVM has assertions enabled, so a null provider may
    // otherwise pass through and fail later at get().
    assert tokenManagerProvider != null;
    this.tokenManagerProvider = tokenManagerProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<MainViewModel> create(
      Provider<TokenManager> tokenManagerProvider,
      Provider<UserService> userServiceProvider) {
    return new MainViewModel_MembersInjector(tokenManagerProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(MainViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A provider's get() is called on every injection, so whether instances are shared depends on
    // the provider.
    instance.tokenManager = tokenManagerProvider.get();
    instance.userService = userServiceProvider.get();
  }

  public static void injectTokenManager(
      MainViewModel instance, Provider<TokenManager> tokenManagerProvider) {
    instance.tokenManager = tokenManagerProvider.get();
  }

  public static void injectUserService(
      MainViewModel instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }
}
