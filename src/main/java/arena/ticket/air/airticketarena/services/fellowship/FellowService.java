/*
 * Describes the fellowship endpoints as a Retrofit interface. Two GETs list fellows, one on the
 * base path and one on my_fellowship. POST creates and PUT updates a fellow sent as the body, and
 * DELETE removes one by id.
 */
package arena.ticket.air.airticketarena.services.fellowship;

import arena.ticket.air.airticketarena.helpers.ApiHelper;
import arena.ticket.air.airticketarena.helpers.ApiListHelper;
import arena.ticket.air.airticketarena.models.Fellow;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FellowService {
    @GET("fellowship")
    Call<ApiListHelper<Fellow>> getFellowship();

    @GET("fellowship/my_fellowship")
    Call<ApiListHelper<Fellow>> getMyFellowship();

    @POST("fellowship")
    Call<ApiHelper<Fellow>> createFellow(@Body Fellow fellow);

    /**
     * Unlike delete, the path carries no id, so any identifier reaches the server only inside the
     * serialized Fellow body.
     */
    @PUT("fellowship")
    Call<ApiHelper<Fellow>> updateFellow(@Body Fellow fellow);

    /**
     * The int id fills the {id} path segment.
     */
    @DELETE("fellowship/{id}")
    Call<ApiHelper<Fellow>> deleteFellow(@Path("id") int id);
}
