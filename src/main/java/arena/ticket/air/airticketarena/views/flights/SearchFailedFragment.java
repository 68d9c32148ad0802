/*
 * Shows the screen after a failed flight search: it titles the host activity and offers one button
 * that swaps a new FlightsFragment into the dashboard container so the user can search again.
 */
package arena.ticket.air.airticketarena.views.flights;

import android.arch.lifecycle.LifecycleFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import arena.ticket.air.airticketarena.R;

public class SearchFailedFragment extends LifecycleFragment {
    private Button buttonSearchAgain;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is set each time the view is created, so it is restored when the user returns
        // to this screen from the back stack.
        getActivity().setTitle(getResources().getString(R.string.search_failed_fragment));
        View view = inflater.inflate(R.layout.fragment_search_failed, container, false);
        setupViews(view);
        setupClickListeners();
        return view;
    }

    private void setupClickListeners() {
        // Replacing content_dashboard and adding to the back stack means Back returns to this
        // failure screen instead of leaving the activity.
        buttonSearchAgain.setOnClickListener(view -> {
            LifecycleFragment fragment = new FlightsFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.content_dashboard, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        });
    }

    private void setupViews(View view) {
        buttonSearchAgain = view.findViewById(R.id.button_search_flights_again);
    }
}
