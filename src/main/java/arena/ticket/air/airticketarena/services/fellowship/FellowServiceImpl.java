/*
 * Implements FellowService by passing each of its five methods straight to a FellowService held in
 * a field, with arguments and results unchanged. The constructor sets the delegate, and later
 * field injection can replace it. No request is executed here; callers receive the Call and decide
 * when to run it.
 */
package arena.ticket.air.airticketarena.services.fellowship;

import arena.ticket.air.airticketarena.helpers.ApiHelper;
import arena.ticket.air.airticketarena.helpers.ApiListHelper;
import arena.ticket.air.airticketarena.models.Fellow;

import javax.inject.Inject;

import retrofit2.Call;

public class FellowServiceImpl implements FellowService {

    /**
     * Overwritten by members injection if that runs after the constructor.
     */
    @Inject
    FellowService fellowService;

    public FellowServiceImpl(FellowService fellowService) {
        this.fellowService = fellowService;
    }

    @Override
    public Call<ApiListHelper<Fellow>> getFellowship() {
        return fellowService.getFellowship();
    }

    @Override
    public Call<ApiListHelper<Fellow>> getMyFellowship() {
        return fellowService.getMyFellowship();
    }

    @Override
    public Call<ApiHelper<Fellow>> createFellow(Fellow fellow) {
        return fellowService.createFellow(fellow);
    }

    @Override
    public Call<ApiHelper<Fellow>> updateFellow(Fellow fellow) {
        return fellowService.updateFellow(fellow);
    }

    @Override
    public Call<ApiHelper<Fellow>> deleteFellow(int id) {
        return fellowService.deleteFellow(id);
    }
}
