/*
 * Displays the user's bids and switches between active and past bids with a radio group.
 * onCreateView shows a loading dialog, gets BidsViewModel through MainFactory, builds the list,
 * finds the radio group and loads active bids, and only then attaches the radio listener. The
 * order matters: the adapter needs the view model's BidService, and the listener needs the group.
 * Each load checks the network through MainActivity, requests the list from BidService, stores the
 * result in the view model and hands it to BidsAdapter.
 */
package arena.ticket.air.airticketarena.views.bid.index;

import android.app.ProgressDialog;
import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.TicketsApplication;
import arena.ticket.air.airticketarena.helpers.ApiListHelper;
import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.helpers.ToastHelper;
import arena.ticket.air.airticketarena.injections.MainFactory;
import arena.ticket.air.airticketarena.models.Bid;
import arena.ticket.air.airticketarena.views.main.MainActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BidsFragment extends LifecycleFragment
{
    private BidsAdapter adapter;
    private RadioGroup radioGroupBidStatus;
    private BidsViewModel bidsViewModel;
    private ProgressDialog dialog;
    private static final String TAG = "BidsFragment";
    private BidFellowAdapter fellowAdapter;

    /**
     * Toggles the tapped card's inner details view between visible and gone; BidsViewHolder
     * creates it gone.
     */
    private View.OnClickListener itemClickListener = v -> {

        View bidView = v.findViewById(R.id.card_view_bid_iniside);

        if (bidView.getVisibility() == View.VISIBLE)
            bidView.setVisibility(View.GONE);
        else
            bidView.setVisibility(View.VISIBLE);
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        getActivity().setTitle(getResources().getString(R.string.bids_fragment));

        View v = inflater.inflate(R.layout.fragment_bids, container, false);

        // The dialog is shown before any request, and activeBids dismisses it on every outcome,
        // including when there is no network.
        dialog = HelperFunctions.showLoadingDialog(getActivity(), getString(R.string.loading_bids));
        dialog.show();

        TicketsApplication application = (TicketsApplication)getActivity().getApplication();

        // Scoping the view model to this fragment keeps the same instance while the fragment
        // lives, including across configuration changes.
        bidsViewModel = ViewModelProviders.of(this, new MainFactory(application)).get(BidsViewModel.class);

        setupRecyclerView(v);
        setupViews(v);
        setupClickListeners();

        return v;
    }

    private void setupClickListeners()
    {
        radioGroupBidStatus.setOnCheckedChangeListener((radioGroup, checkedId) -> {

            // Every button is first painted with the disabled colour and then the checked one gets
            // the selected colour, so it alone stands out.
            for (int count = 0; count < radioGroup.getChildCount(); count++)
            {
                ((RadioButton) radioGroup.getChildAt(count)).setTextColor(getResources().getColor(R.color.PrimaryPaletDisabledBlured));
            }

            int radioButtonID = radioGroup.getCheckedRadioButtonId();
            View radioButton = radioGroup.findViewById(radioButtonID);
            // The checked button's position in the group decides the list, not its id: index 0
            // loads active bids and any other index loads past bids.
            int id = radioGroup.indexOfChild(radioButton);


            ((RadioButton) radioGroup.getChildAt(id)).setTextColor(getResources().getColor(R.color.PrimaryPaletSelected));

            if (id == 0)
                activeBids();
            else
                pastBids();
        });
    }

    private void setupRecyclerView(View v)
    {
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view_list_item_bid);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with an empty list and is filled when a load returns. Row clicks go
        // to itemClickListener, and deletions use the view model's BidService.
        adapter = new BidsAdapter(new ArrayList<>(), getActivity(), itemClickListener, bidsViewModel.getBidService());
        recyclerView.setAdapter(adapter);
    }

    private void setupViews(View view)
    {
        radioGroupBidStatus = view.findViewById(R.id.radio_group_bid_status);

        // Active bids load as soon as the view is built, before the user picks a status.
        activeBids();
    }

    private void activeBids()
    {
        MainActivity activity = (MainActivity)getActivity();
        if(activity.isNetworkAvailable())
        {
            bidsViewModel.getBidService().getActiveBids().enqueue(new Callback<ApiListHelper<Bid>>() {
                @Override
                public void onResponse(Call<ApiListHelper<Bid>> call, Response<ApiListHelper<Bid>> response) {

                    // The dialog is dismissed before the body is checked, so it closes even on an
                    // error reply.
                    dialog.dismiss();

                    // The list is updated only on a successful status with a true success flag.
                    // Otherwise the previous bids stay on screen with no message.
                    if(response.isSuccessful() && response.body().getSuccess())
                    {
                        bidsViewModel.setBids(response.body().getData());
                        adapter.setBids(bidsViewModel.getBids());
                    }
                }

                @Override
                public void onFailure(Call<ApiListHelper<Bid>> call, Throwable t) {
                    dialog.dismiss();
                }
            });
        }
        else
        {
            dialog.dismiss();
            ToastHelper.getToaster(getActivity(),"You have to be connected to internet to see your bids").show();
        }

    }

    private void pastBids()
    {
        MainActivity activity = (MainActivity)getActivity();
        if(activity.isNetworkAvailable())
        {
            bidsViewModel.getBidService().getPastBids().enqueue(new Callback<ApiListHelper<Bid>>() {
                @Override
                public void onResponse(Call<ApiListHelper<Bid>> call, Response<ApiListHelper<Bid>> response) {
                    // This path shows no loading dialog, and an unsuccessful reply leaves the
                    // current list unchanged.
                    if(response.isSuccessful() && response.body().getSuccess())
                    {
                        bidsViewModel.setBids(response.body().getData());
                        adapter.setBids(bidsViewModel.getBids());
                    }
                }

                @Override
                public void onFailure(Call<ApiListHelper<Bid>> call, Throwable t) {
                    // The toast needs the activity, so it is shown only if the fragment is still
                    // attached when the call fails.
                    if (isAdded()) {
                        ToastHelper.getFailedToaster(getActivity()).show();
                    }
                }
            });
        }
        else
        {
            ToastHelper.getToaster(getActivity(),"You have to be connected to internet to see your bids").show();
        }

    }


}
