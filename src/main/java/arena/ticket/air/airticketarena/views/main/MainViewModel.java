/*
 * Gives MainActivity access to the stored token and the user service, both filled in by injection.
 * inject must run before hasToken, clearToken or getUserService, or those methods meet null
 * fields.
 */
package arena.ticket.air.airticketarena.views.main;

import android.arch.lifecycle.ViewModel;

import arena.ticket.air.airticketarena.helpers.TokenManager;
import arena.ticket.air.airticketarena.injections.MainComponent;
import arena.ticket.air.airticketarena.services.users.UserService;

import javax.inject.Inject;

public class MainViewModel extends ViewModel implements MainComponent.Injectable {
    private String depart;
    /**
     * Package-private so MainViewModel_MembersInjector can assign it directly.
     */
    @Inject
    TokenManager tokenManager;
    @Inject
    UserService userService;

    @Override
    public void inject(MainComponent mainComponent) {
        mainComponent.inject(this);
    }

    public UserService getUserService() {
        return userService;
    }

    public boolean hasToken() {
        return tokenManager.hasToken();
    }

    public void clearToken() {
        tokenManager.clearToken();
    }
}
