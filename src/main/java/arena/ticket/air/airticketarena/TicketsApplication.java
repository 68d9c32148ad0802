package arena.ticket.air.airticketarena;

import android.app.Application;

import arena.ticket.air.airticketarena.injections.DaggerMainComponent;
import arena.ticket.air.airticketarena.injections.MainComponent;
import arena.ticket.air.airticketarena.injections.MainModule;

/**
 * Builds the one MainComponent of the app, which every screen's view model is injected from.
 */
public class TicketsApplication extends Application {
    private MainComponent mainComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mainComponent = DaggerMainComponent.builder()
                .mainModule(new MainModule(this))
                .build();
    }

    public MainComponent getMainComponent() {
        return mainComponent;
    }
}
