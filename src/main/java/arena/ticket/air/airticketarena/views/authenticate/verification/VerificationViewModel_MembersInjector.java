/*
 * Sets the userService field of a VerificationViewModel from a Dagger provider. injectMembers
 * rejects a null target with a NullPointerException and then assigns the provider's get() result.
 * The static injectUserService makes the same assignment for a provider the caller supplies,
 * without the null check.
 */
package arena.ticket.air.airticketarena.views.authenticate.verification;

import arena.ticket.air.airticketarena.services.users.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationViewModel_MembersInjector
    implements MembersInjector<VerificationViewModel> {
  private final Provider<UserService> userServiceProvider;

  public VerificationViewModel_MembersInjector(Provider<UserService> userServiceProvider) {
    // Checked only when assertions are enabled at run time.
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<VerificationViewModel> create(
      Provider<UserService> userServiceProvider) {
    return new VerificationViewModel_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(VerificationViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userService = userServiceProvider.get();
  }

  public static void injectUserService(
      VerificationViewModel instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }
}
