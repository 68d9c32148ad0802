/*
 * Sets the userService field of an existing UserServiceImpl from a Provider, overwriting the value
 * the constructor stored.
 */
package arena.ticket.air.airticketarena.services.users;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserServiceImpl_MembersInjector implements MembersInjector<UserServiceImpl> {
  private final Provider<UserService> userServiceProvider;

  public UserServiceImpl_MembersInjector(Provider<UserService> userServiceProvider) {
    // Enforced only when assertions are enabled.
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<UserServiceImpl> create(
      Provider<UserService> userServiceProvider) {
    return new UserServiceImpl_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(UserServiceImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Reads from the provider on every call rather than caching, so repeated injection may assign
    // different instances.
    instance.userService = userServiceProvider.get();
  }

  public static void injectUserService(
      UserServiceImpl instance, Provider<UserService> userServiceProvider) {
    // Static variant that skips the null check done by injectMembers.
    instance.userService = userServiceProvider.get();
  }
}
