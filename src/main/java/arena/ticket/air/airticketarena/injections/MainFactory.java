/*
 * Builds a view model by reflection, then hands it the application's MainComponent so it can
 * inject its own fields.
 */
package arena.ticket.air.airticketarena.injections;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import arena.ticket.air.airticketarena.TicketsApplication;

/**
 * Creates the requested view model and, when it is Injectable, injects it from the application's
 * component.
 */
public class MainFactory implements ViewModelProvider.Factory {
    private TicketsApplication application;

    public MainFactory(TicketsApplication application) {
        this.application = application;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        T viewModel;
        try {
            // newInstance needs a public no-argument constructor, or it throws.
            viewModel = modelClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
        // Injection runs after construction, so @Inject fields are still null inside a view
        // model's constructor.
        if (viewModel instanceof MainComponent.Injectable) {
            ((MainComponent.Injectable) viewModel).inject(application.getMainComponent());
        }
        return viewModel;
    }
}
