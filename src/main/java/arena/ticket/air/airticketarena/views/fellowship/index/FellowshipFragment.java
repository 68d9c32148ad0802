/*
 * Shows the user's fellowship list, fetched from the fellow service, and opens AddFellowFragment
 * to add a new fellow or to open a tapped one. onCreateView shows a loading dialog and then runs
 * the setup steps in order: the view model supplies the service, and the recycler view gets an
 * adapter with an empty list. Next the add button is found and tinted, its listener is set, and
 * finally the fetch starts and its result replaces the adapter's list. Both navigation paths
 * replace the dashboard content and add the transaction to the back stack.
 */
package arena.ticket.air.airticketarena.views.fellowship.index;

import android.app.ProgressDialog;
import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.TicketsApplication;
import arena.ticket.air.airticketarena.helpers.ApiListHelper;
import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.helpers.ToastHelper;
import arena.ticket.air.airticketarena.injections.MainFactory;
import arena.ticket.air.airticketarena.models.Fellow;
import arena.ticket.air.airticketarena.views.fellowship.aoe.AddFellowFragment;
import arena.ticket.air.airticketarena.views.main.MainActivity;

import com.github.johnpersano.supertoasts.SuperToast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FellowshipFragment extends LifecycleFragment {

    private static final String TAG = "FellowshipFragment";

    private FellowshipViewModel fellowshipViewModel;
    private FellowshipAdapter adapter;
    private ProgressDialog dialog;
    private Button buttonAddFellow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        getActivity().setTitle(getResources().getString(R.string.fellowships_fragment));

        View v = inflater.inflate(R.layout.fragment_fellowship, container, false);

        // The dialog stays up until the request finishes or the offline branch runs. Each branch
        // of setupAdapter dismisses it.
        dialog = HelperFunctions.showLoadingDialog(getActivity(), getString(R.string.gathering_fellowship));
        dialog.show();

        // The order matters. setupClickListeners needs the button found by setupViews, and
        // setupAdapter needs the adapter created by setupRecyclerView.
        setupViewModel();
        setupRecyclerView(v);
        setupViews(v);
        setupClickListeners();
        setupAdapter();

        return v;
    }

    /**
     * The request is sent only when MainActivity reports a network. The cast requires the fragment
     * to be hosted by MainActivity.
     */
    private void setupAdapter() {
        if (((MainActivity)getActivity()).isNetworkAvailable()) {

            fellowshipViewModel.getFellowService().getMyFellowship().enqueue(new Callback<ApiListHelper<Fellow>>() {
                @Override
                public void onResponse(Call<ApiListHelper<Fellow>> call, Response<ApiListHelper<Fellow>> response) {
                    dialog.dismiss();
                    // The list is replaced only when the HTTP status and the body's success flag
                    // both pass. Otherwise the empty list stays and no message is shown.
                    if (response.isSuccessful()) {
                        if (response.body().getSuccess()) {
                            adapter.setFellowship(response.body().getData());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiListHelper<Fellow>> call, Throwable t) {
                    dialog.dismiss();
                    // isAdded keeps the failure toast from being shown once the fragment is no
                    // longer attached to an activity.
                    if (isAdded()) {
                        ToastHelper.getFailedToaster(getActivity()).show();
                    }
                }
            });
        } else {
            dialog.dismiss();
            SuperToast superToast = ToastHelper.getToaster(getActivity(), "You have to be connected to internet to add fellowship");
            // The offline notice is always built, but it is shown only when the lower-cased
            // manufacturer string does not contain "xiaomi".
            if (!Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
                superToast.show();
            }
        }
    }

    private void setupViewModel() {
        TicketsApplication application = (TicketsApplication) getActivity().getApplication();

        // ViewModelProviders returns the instance kept for this fragment and creates it through
        // MainFactory the first time it is requested.
        fellowshipViewModel = ViewModelProviders
                .of(this, new MainFactory(application))
                .get(FellowshipViewModel.class);
    }

    private void setupClickListeners() {
        buttonAddFellow.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // This path passes fellowId 0 and no fellowship JSON. The tap path in
            // itemClickListener passes the tapped fellow's id and JSON instead.
            bundle.putInt("fellowId", 0);

            AddFellowFragment fragment = new AddFellowFragment();
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.content_dashboard, fragment);
            // The back-stack entry lets Back return to this list. The fragment's view is then
            // recreated, so onCreateView runs again and refetches.
            transaction.addToBackStack(null);
            transaction.commit();

        });
    }


    /**
     * All rows share this listener. The Fellow tagged in onBindViewHolder identifies the tapped
     * entry, and its id and JSON go to AddFellowFragment.
     */
    private View.OnClickListener itemClickListener = view -> {
        Fellow fellow = (Fellow) view.getTag();

        AddFellowFragment fellowFragment = new AddFellowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fellowId", fellow.getId());
        bundle.putString("fellowship", fellow.toJSON());
        fellowFragment.setArguments(bundle);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_dashboard, fellowFragment);
        transaction.addToBackStack(null);
        transaction.commit();

    };

    private void setupRecyclerView(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view_list_fellowship);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(manager);
        // The list starts empty so the view has an adapter before the asynchronous fetch finishes.
        adapter = new FellowshipAdapter(new ArrayList<>(), getContext(), itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void setupViews(View v) {
        this.buttonAddFellow = v.findViewById(R.id.button_add_fellow);

        // A single-state ColorStateList applies the floating_colors color in every button state.
        this.buttonAddFellow.setBackgroundTintList(
                ColorStateList.valueOf(
                        getResources().getColor(R.color.floating_colors)
                )
        );
    }

}
