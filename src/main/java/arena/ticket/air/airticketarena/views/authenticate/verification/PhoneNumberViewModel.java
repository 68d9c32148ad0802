package arena.ticket.air.airticketarena.views.authenticate.verification;

import android.arch.lifecycle.ViewModel;

import arena.ticket.air.airticketarena.injections.MainComponent;
import arena.ticket.air.airticketarena.services.country.CountryService;
import arena.ticket.air.airticketarena.services.users.UserService;

import javax.inject.Inject;

/**
 * Services for the phone number step of the verification. No screen uses it yet.
 */
public class PhoneNumberViewModel extends ViewModel implements MainComponent.Injectable {

    @Inject
    UserService userService;
    @Inject
    CountryService countryService;

    @Override
    public void inject(MainComponent mainComponent) {
        mainComponent.inject(this);
    }
}
