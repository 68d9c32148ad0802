/*
 * Fills the userService and countryService fields of a PhoneNumberViewModel from two Dagger
 * providers held since construction. create only wraps the constructor. injectMembers checks the
 * target for null and then sets both fields, each from its own provider's get(). The two static
 * methods each set one field from a provider the caller passes, without the null check.
 */
package arena.ticket.air.airticketarena.views.authenticate.verification;

import arena.ticket.air.airticketarena.services.country.CountryService;
import arena.ticket.air.airticketarena.services.users.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNumberViewModel_MembersInjector
    implements MembersInjector<PhoneNumberViewModel> {
  private final Provider<UserService> userServiceProvider;
  private final Provider<CountryService> countryServiceProvider;

  public PhoneNumberViewModel_MembersInjector(
      Provider<UserService> userServiceProvider, Provider<CountryService> countryServiceProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // accepted here and the error surfaces at injection time.
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert countryServiceProvider != null;
    this.countryServiceProvider = countryServiceProvider;
  }

  public static MembersInjector<PhoneNumberViewModel> create(
      Provider<UserService> userServiceProvider, Provider<CountryService> countryServiceProvider) {
    return new PhoneNumberViewModel_MembersInjector(userServiceProvider, countryServiceProvider);
  }

  @Override
  public void injectMembers(PhoneNumberViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userService = userServiceProvider.get();
    instance.countryService = countryServiceProvider.get();
  }

  public static void injectUserService(
      PhoneNumberViewModel instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }

  public static void injectCountryService(
      PhoneNumberViewModel instance, Provider<CountryService> countryServiceProvider) {
    instance.countryService = countryServiceProvider.get();
  }
}
