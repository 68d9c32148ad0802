/*
 * Implements BidService by forwarding each method unchanged to another BidService kept in a field.
 * That field is set by the constructor or overwritten by field injection. Nothing is executed
 * here; the Call objects go back to the caller to enqueue or execute.
 */
package arena.ticket.air.airticketarena.services.bids;

import arena.ticket.air.airticketarena.helpers.ApiHelper;
import arena.ticket.air.airticketarena.helpers.ApiListHelper;
import arena.ticket.air.airticketarena.models.Bid;

import javax.inject.Inject;

import retrofit2.Call;

public class BidServiceImpl implements BidService {

    /**
     * If members injection runs after construction, the provider's instance replaces the one given
     * to the constructor.
     */
    @Inject
    BidService bidService;

    public BidServiceImpl(BidService bidService) {
        this.bidService = bidService;
    }

    @Override
    public Call<ApiHelper<Bid>> setBid(Bid bid) {
        return bidService.setBid(bid);
    }

    @Override
    public Call<ApiListHelper<Bid>> getPastBids() {
        return bidService.getPastBids();
    }

    @Override
    public Call<ApiListHelper<Bid>> getActiveBids() {
        return bidService.getActiveBids();
    }

    @Override
    public Call<ApiHelper<Bid>> deleteBid(int id) {
        return bidService.deleteBid(id);
    }
}
