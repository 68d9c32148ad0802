/*
 * LoginViewModel keeps the email and password typed into the form and checks that both are filled.
 * The caller makes the login call through the exposed UserService, then passes the token it gets
 * back to saveToken.
 */
package arena.ticket.air.airticketarena.views.authenticate.login;

import android.arch.lifecycle.ViewModel;

import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.helpers.SPDataHelper;
import arena.ticket.air.airticketarena.injections.MainComponent;
import arena.ticket.air.airticketarena.services.users.UserService;

import javax.inject.Inject;

/**
 * Holds the login form. The token is saved through the same SPDataHelper that TokenManager reads.
 */
public class LoginViewModel extends ViewModel implements MainComponent.Injectable {

    /**
     * Null until MainFactory calls inject.
     */
    @Inject
    UserService userService;
    @Inject
    SPDataHelper spDataHelper;

    private String email;
    private String password;

    @Override
    public void inject(MainComponent mainComponent) {
        // Needs MainComponent to declare an inject method for this class.
        mainComponent.inject(this);
    }

    public UserService getUserService() {
        return userService;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean validateData() {
        // A null or whitespace-only value in either field makes this false.
        return HelperFunctions.notEmpty(new String[]{email, password});
    }

    public void saveToken(String token) {
        spDataHelper.saveToken(token);
    }
}
