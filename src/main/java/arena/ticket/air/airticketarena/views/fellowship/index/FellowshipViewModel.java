/*
 * Carries the FellowService that FellowshipFragment uses to fetch the fellowship. The field is
 * filled when inject is called, which passes this instance to the given MainComponent.
 */
package arena.ticket.air.airticketarena.views.fellowship.index;

import android.arch.lifecycle.ViewModel;

import arena.ticket.air.airticketarena.injections.MainComponent;
import arena.ticket.air.airticketarena.services.fellowship.FellowService;

import javax.inject.Inject;

public class FellowshipViewModel extends ViewModel implements MainComponent.Injectable {

    @Inject
    FellowService fellowService;

    public FellowService getFellowService() {
        return fellowService;
    }

    @Override
    public void inject(MainComponent mainComponent) {
        mainComponent.inject(this);
    }

}
