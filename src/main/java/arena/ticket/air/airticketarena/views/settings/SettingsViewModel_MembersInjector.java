/*
 * A Dagger MembersInjector that sets SettingsViewModel's package-private userService field by
 * asking the held provider for a UserService on each injection. Whether that is a new or a shared
 * instance depends on the provider.
 */
package arena.ticket.air.airticketarena.views.settings;

import arena.ticket.air.airticketarena.services.users.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SettingsViewModel's userService field from the given provider.
 */
public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  private final Provider<UserService> userServiceProvider;

  public SettingsViewModel_MembersInjector(Provider<UserService> userServiceProvider) {
    // A Java assert runs only when assertions are enabled; without them, a null provider is stored
    // as is.
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<SettingsViewModel> create(
      Provider<UserService> userServiceProvider) {
    return new SettingsViewModel_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(SettingsViewModel instance) {
    // Rejects a null target before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userService = userServiceProvider.get();
  }

  public static void injectUserService(
      SettingsViewModel instance, Provider<UserService> userServiceProvider) {
    // Unlike injectMembers, this static path does no null check on the instance.
    instance.userService = userServiceProvider.get();
  }
}
