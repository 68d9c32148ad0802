package arena.ticket.air.airticketarena.views.authenticate.verification;

import android.arch.lifecycle.ViewModel;

import arena.ticket.air.airticketarena.injections.MainComponent;
import arena.ticket.air.airticketarena.services.users.UserService;

import javax.inject.Inject;

/**
 * The user service for the verification step. No screen uses it yet.
 */
public class VerificationViewModel extends ViewModel implements MainComponent.Injectable {

    @Inject
    UserService userService;

    @Override
    public void inject(MainComponent mainComponent) {
        mainComponent.inject(this);
    }
}
