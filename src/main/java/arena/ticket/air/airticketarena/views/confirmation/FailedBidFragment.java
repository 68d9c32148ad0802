/*
 * Shows the screen for a bid that did not go through, with a single button that replaces the
 * dashboard content with a new FlightsFragment so the user can search again. The button is bound
 * and tinted in setupViews, which must run before setupClickListeners attaches the listener to it.
 */
package arena.ticket.air.airticketarena.views.confirmation;

import android.arch.lifecycle.LifecycleFragment;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.views.flights.FlightsFragment;

public class FailedBidFragment extends LifecycleFragment {

    private Button buttonSearchAgain;

    public FailedBidFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getActivity().setTitle(getResources().getString(R.string.bid_failed_fragment));

        View v = inflater.inflate(R.layout.fragment_failed_bid, container, false);

        setupViews(v);
        setupClickListeners();

        return v;
    }

    private void setupClickListeners() {
        // addToBackStack keeps this failure screen reachable with Back after the flight search
        // opens.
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
        // The tint is applied here, right after binding, since this screen has no separate step
        // that fills values.
        buttonSearchAgain.setBackgroundTintList( ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));

    }

}
