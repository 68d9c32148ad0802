/*
 * Fills the three service fields of an AddFellowshipViewModel from Dagger providers. The
 * constructor or create stores one provider per service. injectMembers then reads each provider
 * once per call, in the order fellow, bid, user, and assigns the result straight into the view
 * model's fields, so those fields must be reachable from this package. The static inject methods
 * set a single field from a provider passed in by the caller.
 */
package arena.ticket.air.airticketarena.views.fellowship;

import arena.ticket.air.airticketarena.services.bids.BidService;
import arena.ticket.air.airticketarena.services.fellowship.FellowService;
import arena.ticket.air.airticketarena.services.users.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFellowshipViewModel_MembersInjector implements MembersInjector<AddFellowshipViewModel> {
  private final Provider<FellowService> fellowServiceProvider;

  private final Provider<BidService> bidServiceProvider;

  private final Provider<UserService> userServiceProvider;

  public AddFellowshipViewModel_MembersInjector(
      Provider<FellowService> fellowServiceProvider,
      Provider<BidService> bidServiceProvider,
      Provider<UserService> userServiceProvider) {
    // These asserts check only when JVM assertions are enabled; otherwise a null provider is
    // stored and fails later at get().
    assert fellowServiceProvider != null;
    this.fellowServiceProvider = fellowServiceProvider;
    assert bidServiceProvider != null;
    this.bidServiceProvider = bidServiceProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<AddFellowshipViewModel> create(
      Provider<FellowService> fellowServiceProvider,
      Provider<BidService> bidServiceProvider,
      Provider<UserService> userServiceProvider) {
    return new AddFellowshipViewModel_MembersInjector(
        fellowServiceProvider, bidServiceProvider, userServiceProvider);
  }

  /**
   * Each call asks every provider again, so whether instances are shared between view models
   * depends on how the providers are bound.
   */
  @Override
  public void injectMembers(AddFellowshipViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fellowService = fellowServiceProvider.get();
    instance.bidService = bidServiceProvider.get();
    instance.userService = userServiceProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do no null check on the instance.
   */
  public static void injectFellowService(
      AddFellowshipViewModel instance, Provider<FellowService> fellowServiceProvider) {
    instance.fellowService = fellowServiceProvider.get();
  }

  public static void injectBidService(
      AddFellowshipViewModel instance, Provider<BidService> bidServiceProvider) {
    instance.bidService = bidServiceProvider.get();
  }

  public static void injectUserService(
      AddFellowshipViewModel instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }
}
