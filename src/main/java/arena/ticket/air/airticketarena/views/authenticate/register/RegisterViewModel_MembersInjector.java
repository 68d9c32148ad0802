/*
 * Copies a UserService from its provider into the userService field of a RegisterViewModel, either
 * through injectMembers or through the static injectUserService.
 */
package arena.ticket.air.airticketarena.views.authenticate.register;

import arena.ticket.air.airticketarena.services.users.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterViewModel_MembersInjector implements MembersInjector<RegisterViewModel> {
  private final Provider<UserService> userServiceProvider;

  public RegisterViewModel_MembersInjector(Provider<UserService> userServiceProvider) {
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<RegisterViewModel> create(
      Provider<UserService> userServiceProvider) {
    return new RegisterViewModel_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(RegisterViewModel instance) {
    // Rejects a null target up front; injectUserService has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances are shared depends on that provider.
    instance.userService = userServiceProvider.get();
  }

  public static void injectUserService(
      RegisterViewModel instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }
}
