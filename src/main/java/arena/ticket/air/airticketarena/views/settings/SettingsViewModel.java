package arena.ticket.air.airticketarena.views.settings;

import android.arch.lifecycle.ViewModel;

import arena.ticket.air.airticketarena.injections.MainComponent;
import arena.ticket.air.airticketarena.services.users.UserService;

import javax.inject.Inject;

/**
 * Gives SettingsFragment the user service that loads and saves the signed-in user's profile.
 */
public class SettingsViewModel extends ViewModel implements MainComponent.Injectable {

    @Inject
    UserService userService;

    @Override
    public void inject(MainComponent mainComponent) {
        mainComponent.inject(this);
    }

    public UserService getUserService() {
        return userService;
    }
}
