/*
 * Sets a LoginViewModel's userService and spDataHelper fields from two Dagger providers.
 * injectMembers fills both fields, calling each provider's get at that moment. The static inject
 * methods fill one field each in the same way, and create just wraps the constructor.
 */
package arena.ticket.air.airticketarena.views.authenticate.login;

import arena.ticket.air.airticketarena.helpers.SPDataHelper;
import arena.ticket.air.airticketarena.services.users.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
private final Provider<UserService> userServiceProvider;

  private final Provider<SPDataHelper> spDataHelperProvider;

  public LoginViewModel_MembersInjector(
      Provider<UserService> userServiceProvider, Provider<SPDataHelper> spDataHelperProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later, when get is called.
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert spDataHelperProvider != null;
    this.spDataHelperProvider = spDataHelperProvider;
  }

  public static MembersInjector<LoginViewModel> create(
      Provider<UserService> userServiceProvider, Provider<SPDataHelper> spDataHelperProvider) {
    return new LoginViewModel_MembersInjector(userServiceProvider, spDataHelperProvider);
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
    // A null target fails here with a clear message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so LoginViewModel must keep them non-private and reachable
    // from this package.
    instance.userService = userServiceProvider.get();
    instance.spDataHelper = spDataHelperProvider.get();
  }

  public static void injectUserService(
      LoginViewModel instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }

  public static void injectSpDataHelper(
      LoginViewModel instance, Provider<SPDataHelper> spDataHelperProvider) {
    instance.spDataHelper = spDataHelperProvider.get();
  }
}
