/*
 * Sets the bidService field of an existing BidServiceImpl from a Provider, through injectMembers
 * or the static injectBidService. Each injection asks the provider once, so repeated injection may
 * swap in a different delegate.
 */
package arena.ticket.air.airticketarena.services.bids;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BidServiceImpl_MembersInjector implements MembersInjector<BidServiceImpl> {
  private final Provider<BidService> bidServiceProvider;

  public BidServiceImpl_MembersInjector(Provider<BidService> bidServiceProvider) {  
    // Checked only with assertions enabled; otherwise a null provider surfaces later, at get.
    assert bidServiceProvider != null;
    this.bidServiceProvider = bidServiceProvider;
  }

  public static MembersInjector<BidServiceImpl> create(Provider<BidService> bidServiceProvider) {  
      return new BidServiceImpl_MembersInjector(bidServiceProvider);
  }

  @Override
  public void injectMembers(BidServiceImpl instance) {  
    if (instance == null) {
      // A null target is rejected before the provider is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bidService = bidServiceProvider.get();
  }

  /**
   * Static form with no null check on the instance.
   */
  public static void injectBidService(BidServiceImpl instance, Provider<BidService> bidServiceProvider) {  
    instance.bidService = bidServiceProvider.get();
  }
}
