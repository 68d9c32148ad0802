/*
 * Declares the Dagger component that builds the object graph from MainModule and fills the @Inject
 * fields of the listed view models. A view model receives the component through Injectable and
 * calls the inject overload for its own class. Because the component is @Singleton-scoped, each
 * @Singleton binding in MainModule is created once per component instance and shared by every view
 * model injected from it.
 */
package arena.ticket.air.airticketarena.injections;

import arena.ticket.air.airticketarena.views.airlines.AirlinesViewModel;
import arena.ticket.air.airticketarena.views.authenticate.login.LoginViewModel;
import arena.ticket.air.airticketarena.views.authenticate.register.RegisterViewModel;
import arena.ticket.air.airticketarena.views.authenticate.verification.PhoneNumberViewModel;
import arena.ticket.air.airticketarena.views.authenticate.verification.VerificationViewModel;
import arena.ticket.air.airticketarena.views.bid.BidViewModel;
import arena.ticket.air.airticketarena.views.bid.index.BidsViewModel;
import arena.ticket.air.airticketarena.views.dashboard.DashboardViewModel;
import arena.ticket.air.airticketarena.views.fellowship.AddFellowshipViewModel;
import arena.ticket.air.airticketarena.views.fellowship.aoe.AddFellowViewModel;
import arena.ticket.air.airticketarena.views.fellowship.index.FellowshipViewModel;
import arena.ticket.air.airticketarena.views.flights.FlightsViewModel;
import arena.ticket.air.airticketarena.views.main.MainViewModel;
import arena.ticket.air.airticketarena.views.settings.SettingsViewModel;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = MainModule.class)
public interface MainComponent {
    /**
     * Lets a class take the component and pick its own inject overload. Members injection works on
     * the declared parameter type, so a subclass of a listed view model gets only the listed
     * type's fields filled.
     */
    interface Injectable {
        void inject(MainComponent component);
    }
    void inject(AirlinesViewModel viewModel);
    void inject(LoginViewModel viewModel);
    void inject(RegisterViewModel viewModel);
    void inject(PhoneNumberViewModel viewModel);
    void inject(VerificationViewModel viewModel);
    void inject(BidViewModel viewModel);
    void inject(BidsViewModel viewModel);
    void inject(DashboardViewModel viewModel);
    void inject(AddFellowshipViewModel viewModel);
    void inject(AddFellowViewModel viewModel);
    void inject(FellowshipViewModel viewModel);
    void inject(FlightsViewModel viewModel);
    void inject(MainViewModel viewModel);
    void inject(SettingsViewModel viewModel);
}
