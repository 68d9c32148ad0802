/*
 * Describes the bid endpoints as a Retrofit interface for placing, listing past or active, and
 * deleting bids. Each method returns an unexecuted Call whose body wraps either one Bid or a list
 * of bids.
 */
package arena.ticket.air.airticketarena.services.bids;

import arena.ticket.air.airticketarena.helpers.ApiHelper;
import arena.ticket.air.airticketarena.helpers.ApiListHelper;
import arena.ticket.air.airticketarena.models.Bid;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BidService {
    @POST("bids")
    Call<ApiHelper<Bid>> setBid(@Body Bid bid);

    @GET("bids/view_past")
    Call<ApiListHelper<Bid>> getPastBids();

    @GET("bids/view_active")
    Call<ApiListHelper<Bid>> getActiveBids();

    /**
     * The int id is written into the {id} path segment.
     */
    @DELETE("bids/{id}")
    Call<ApiHelper<Bid>> deleteBid(@Path("id") int id);
}
