/*
 * Fills the bidService field of a BidsViewModel from a Provider, through either the instance
 * method injectMembers or the static injectBidService. Each call asks the provider for a
 * BidService, so whether instances are shared depends on how the provider is bound.
 */
package arena.ticket.air.airticketarena.views.bid.index;

import arena.ticket.air.airticketarena.services.bids.BidService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BidsViewModel_MembersInjector implements MembersInjector<BidsViewModel> {
  private final Provider<BidService> bidServiceProvider;

  public BidsViewModel_MembersInjector(Provider<BidService> bidServiceProvider) {
    // The assert runs only when assertions are enabled.
    assert bidServiceProvider != null;
    this.bidServiceProvider = bidServiceProvider;
  }

  public static MembersInjector<BidsViewModel> create(Provider<BidService> bidServiceProvider) {
    return new BidsViewModel_MembersInjector(bidServiceProvider);
  }

  @Override
  public void injectMembers(BidsViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bidService = bidServiceProvider.get();
  }

  public static void injectBidService(
      BidsViewModel instance, Provider<BidService> bidServiceProvider) {
    instance.bidService = bidServiceProvider.get();
  }
}
