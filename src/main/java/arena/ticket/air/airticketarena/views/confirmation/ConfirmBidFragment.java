/*
 * Shows the confirmation screen for an accepted bid, built from the "Date" and "Airline" strings
 * in the fragment arguments, and offers a button that opens the bids list. onCreateView sets the
 * activity title and inflates the layout. It then binds the views, attaches the click listener and
 * fills in the values, in that order, because the later two steps read the fields the first one
 * assigns.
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
import android.widget.TextView;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.helpers.DateHelper;
import arena.ticket.air.airticketarena.views.bid.index.BidsFragment;

import java.text.ParseException;

public class ConfirmBidFragment extends LifecycleFragment {

    private Button buttonSearchAgain;
    private TextView textViewFirstOutboundValue;
    private TextView textViewSecondOutboundValue;
    private TextView textViewAutoManual;
    private TextView textViewFlyWith;

    public ConfirmBidFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title is set on the host activity, so it replaces whatever title the previous screen
        // left there.
        getActivity().setTitle(getResources().getString(R.string.bid_accepted_fragment));

        View v = inflater.inflate(R.layout.fragment_confirm_bid, container, false);

        setupViews(v);
        setupClickListeners();
        // A ParseException from the date helper is only printed, and the view is still returned.
        // If the first date call throws, none of the four texts are set. If the second throws,
        // only the first outbound date is shown.
        try {
            setupValues();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return v;
    }

    private void setupClickListeners() {
        // Swaps the dashboard content area for a new BidsFragment and puts this screen on the back
        // stack, so Back returns to the confirmation.
        buttonSearchAgain.setOnClickListener(view -> {
            LifecycleFragment fragment = new BidsFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.content_dashboard, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        });
    }

    private void setupViews(View view) {
        textViewFirstOutboundValue = view.findViewById(R.id.text_view_first_outbound_value);
        textViewSecondOutboundValue = view.findViewById(R.id.text_view_second_outbound_value);
        textViewAutoManual = view.findViewById(R.id.text_view_auto_manual);
        textViewFlyWith = view.findViewById(R.id.text_view_fly_with);

        buttonSearchAgain = view.findViewById(R.id.button_search_flights_again);
    }

    /**
     * Expects the arguments to carry the "Date" and "Airline" keys.
     */
    private void setupValues() throws ParseException {
        buttonSearchAgain.setBackgroundTintList( ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
        String date = getArguments().getString("Date");
        String airline = getArguments().getString("Airline");

        // Both outbound texts derive from the same "Date" argument, offset by 2 and by 1 days
        // through DateHelper.subtractDays.
        textViewFirstOutboundValue.setText(DateHelper.subtractDays(date, 2));
        textViewSecondOutboundValue.setText(DateHelper.subtractDays(date, 1));
        // The airline name from the arguments is placed straight into both sentences.
        textViewAutoManual.setText(airline + " will receive your bid in Auto/Manual mode.");
        textViewFlyWith.setText("You selected to fly with " + airline);
    }

}
