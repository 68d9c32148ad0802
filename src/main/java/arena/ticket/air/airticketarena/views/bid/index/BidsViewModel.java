/*
 * Holds the injected bid service and the last bid list loaded for its screen. An Android ViewModel
 * outlives a configuration change, so the list kept here is still available after the screen is
 * rebuilt.
 */
package arena.ticket.air.airticketarena.views.bid.index;

import android.arch.lifecycle.ViewModel;

import arena.ticket.air.airticketarena.injections.MainComponent;
import arena.ticket.air.airticketarena.models.Bid;
import arena.ticket.air.airticketarena.services.bids.BidService;

import java.util.List;

import javax.inject.Inject;

/**
 * Keeps the bids list that BidsFragment last loaded, active or past.
 */
public class BidsViewModel extends ViewModel implements MainComponent.Injectable {

    @Inject
    BidService bidService;

    /**
     * Null until setBids is first called.
     */
    private List<Bid> bids;

    @Override
    public void inject(MainComponent mainComponent) {
        mainComponent.inject(this);
    }

    public BidService getBidService() {
        return bidService;
    }

    public List<Bid> getBids() {
        return bids;
    }

    public void setBids(List<Bid> bids) {
        this.bids = bids;
    }
}
