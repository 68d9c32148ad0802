/*
 * Shows a scrollable list of airlines, from which the user can open the bid screen or go back.
 * onCreateView wires things in order: the RecyclerView and its adapter start with an empty list,
 * the search button is found and given its listener, and then the ViewModel, built through
 * MainFactory with the application, supplies the list passed to the adapter. Tapping a row
 * replaces the dashboard content with a BidFragment and adds that change to the back stack; the
 * search button pops the back stack.
 */
package arena.ticket.air.airticketarena.views.airlines;

import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.TicketsApplication;
import arena.ticket.air.airticketarena.injections.MainFactory;
import arena.ticket.air.airticketarena.models.Airline;
import arena.ticket.air.airticketarena.views.bid.BidFragment;

import java.util.ArrayList;

public class AirlinesFragment extends LifecycleFragment {

    private static final String TAG = "AirlinesFragment";

    private AirlinesAdapter adapter;
    private AirlinesViewModel airlinesViewModel;

    // Views
    private Button buttonSearchFlights;

    /**
     * One listener serves every row and opens the bid screen, whichever Airline was tapped.
     */
    private View.OnClickListener itemClickListener = v -> {
        LifecycleFragment fragment = new BidFragment();

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_dashboard, fragment);
        // With the transaction on the back stack, Back returns to this list instead of leaving the
        // dashboard.
        ft.addToBackStack(null);
        ft.commit();
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Setup title
        getActivity().setTitle(getResources().getString(R.string.airlines_fragment));

        // Inflate the view
        View v = inflater.inflate(R.layout.fragment_list_airlines, container, false);

        // Must run before the ViewModel step, because it creates the adapter that setAirlines is
        // called on below.
        setupRecyclerView(v);
        // Must come before setupClickListeners, which dereferences buttonSearchFlights.
        setupViews(v);

        setupClickListeners();

        TicketsApplication application = (TicketsApplication) getActivity().getApplication();

        // ViewModelProviders scopes the model to this fragment, so the same AirlinesViewModel
        // survives configuration changes.
        airlinesViewModel = ViewModelProviders
                .of(this, new MainFactory(application))
                .get(AirlinesViewModel.class);
        // The list is read once here; nothing in this fragment observes the ViewModel for later
        // updates.
        adapter.setAirlines(airlinesViewModel.getAirlines());

        return v;
    }

    private void setupClickListeners() {
        // Goes back to the previous back-stack entry rather than starting a new search here.
        buttonSearchFlights.setOnClickListener(v -> getFragmentManager().popBackStack());
    }

    private void setupRecyclerView(View v) {
        // Initialize the recycler view
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view_list_airlines);

        // The false flag means the layout is not reversed, so the first airline appears at the
        // top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Initialize the adapter
        adapter = new AirlinesAdapter(new ArrayList<Airline>(), getContext(), itemClickListener);
        recyclerView.setAdapter(adapter);

        // Add divider
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(), layoutManager.getOrientation());
        // The divider uses the layout manager's vertical orientation, drawing lines between rows.
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void setupViews(View view) {
        buttonSearchFlights = view.findViewById(R.id.button_search_flights);
    }
}
