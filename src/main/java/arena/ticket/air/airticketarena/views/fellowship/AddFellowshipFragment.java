/*
 * Lets the user pick travellers from their saved fellowship for a pending bid, then submits the
 * bid with their ids. On creation it reads the bid's adult, child and infant counts from the "Bid"
 * argument, or from stored bid data when opened with isFromBid. It then builds the list adapter,
 * binds the views, gets the view model and fetches the fellowship, with a loading dialog shown
 * until the fetch ends. Each check box tap goes through toggleFellow, and the disabled number
 * pickers then show the places left in each category. Submitting loads the user, requires a
 * verified phone and a set card, posts the bid and opens a confirmation or failure screen.
 */
package arena.ticket.air.airticketarena.views.fellowship;

import android.app.ProgressDialog;
import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.TicketsApplication;
import arena.ticket.air.airticketarena.helpers.ApiHelper;
import arena.ticket.air.airticketarena.helpers.ApiListHelper;
import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.helpers.SPDataHelper;
import arena.ticket.air.airticketarena.helpers.ToastHelper;
import arena.ticket.air.airticketarena.injections.MainFactory;
import arena.ticket.air.airticketarena.models.Bid;
import arena.ticket.air.airticketarena.models.Fellow;
import arena.ticket.air.airticketarena.models.User;
import arena.ticket.air.airticketarena.views.authenticate.login.LoginFragment;
import arena.ticket.air.airticketarena.views.confirmation.ConfirmBidFragment;
import arena.ticket.air.airticketarena.views.confirmation.FailedBidFragment;
import arena.ticket.air.airticketarena.views.fellowship.index.FellowshipFragment;
import arena.ticket.air.airticketarena.views.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFellowshipFragment extends LifecycleFragment {

    private static final String TAG = AddFellowshipFragment.class.getSimpleName();
    /**
     * Ids of the checked fellows that fit within the per-category limits. They are attached to the
     * bid on submit, and their count decides the submit button's tint.
     */
    private List<Integer> fellowIds;
    /**
     * Loading dialog shown in onCreateView; setupAdapter dismisses it in the offline branch and in
     * both fetch callbacks.
     */
    private ProgressDialog dialog;
    private TextView textViewTotal, textViewMissingFellowship;
    private ScrollView scrollViewChild, scrollViewParent;
    private Button buttonAddFellowship, buttonAddFellow;
    /**
     * Display-only pickers, disabled in setupViews. Their maxima are the bid's counts, and their
     * values are the places still left in each category.
     */
    private NumberPicker numberPickerAdult, numberPickerInfant, numberPickerChildren;
    /**
     * Created in setupRecyclerView with an empty list; the fellowship fetch fills it later.
     */
    private AddFellowshipAdapter adapter;
    /**
     * Holds the bid's counts, the checked counters and the fetched fellowship. It must be set
     * before setupAdapter or any check box tap reads it.
     */
    private AddFellowshipViewModel addFellowshipViewModel;

    /**
     * The setup order matters: the adapter and views must exist before setupAdapter's callback
     * writes to them, and the view model must exist before the listeners and the fetch use it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setTitle(getResources().getString(R.string.add_fellowship_fragment));
        View v = inflater.inflate(R.layout.fragment_add_fellowship, container, false);

        // A new list each time the view is created, so no selection carries over from an earlier
        // view.
        fellowIds = new ArrayList<>();

        dialog = HelperFunctions.showLoadingDialog(getActivity(), getString(R.string.gathering_fellowship));
        dialog.show();

        setupRecyclerView(v);

        // setupViews declares JSONException; if one is thrown, it is only logged and setup
        // continues.
        try {
            setupViews(v);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setupViewModel();
        setupClickListeners();

        // Runs last, because its callback fills the adapter, pickers and texts set up above.
        setupAdapter();

        return v;
    }

    /**
     * Fetches the fellowship when the network is available and fills the view model and adapter
     * with it. It then loads the bid counts into the view model and pickers and shows how many
     * places are left. An unsuccessful response or a failed call leads to login(). Offline, it
     * only dismisses the dialog and shows a toast.
     */
    private void setupAdapter() {
        if (((MainActivity) getActivity()).isNetworkAvailable()) {
            addFellowshipViewModel.getFellowService().getFellowship().enqueue(new Callback<ApiListHelper<Fellow>>() {
                @Override
                public void onResponse(Call<ApiListHelper<Fellow>> call, Response<ApiListHelper<Fellow>> response) {
                    dialog.dismiss();
                    // Success needs both a 2xx HTTP status and the body's success flag; otherwise
                    // the user is sent to log in.
                    if (response.isSuccessful() && response.body().getSuccess()) {
                        addFellowshipViewModel.setFellowship(response.body().getData());
                        adapter.setFellowship(response.body().getData());

                        // Stored bid data is the default, but a "Bid" argument, when present,
                        // takes its place.
                        SPDataHelper spDataHelper = new SPDataHelper(getContext());
                        String bidData = spDataHelper.getBidData();

                        if (getArguments().getString("Bid") != null) {
                            bidData = getArguments().getString("Bid");
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(bidData);

                            int adultCount = jsonObject.getInt("adult_count");
                            int childrenCount = jsonObject.getInt("children_count");
                            int infantCount = jsonObject.getInt("infant_count");

                            addFellowshipViewModel.setAdultCount(adultCount);
                            addFellowshipViewModel.setChildrenCount(childrenCount);
                            addFellowshipViewModel.setInfantCount(infantCount);

                            // Maxima are set before values because NumberPicker clamps a value to
                            // its range. With count 3, setting the value first against a lower
                            // maximum would not show 3.
                            numberPickerAdult.setMaxValue(adultCount);
                            numberPickerChildren.setMaxValue(childrenCount);
                            numberPickerInfant.setMaxValue(infantCount);

                            numberPickerAdult.setValue(adultCount);
                            numberPickerChildren.setValue(childrenCount);
                            numberPickerInfant.setValue(infantCount);

                            // For example, 2 adults, 1 child and 0 infants show "Total places
                            // left: 3".
                            textViewTotal.setText("Total places left: " + (adultCount + childrenCount + infantCount));

                            // If the fellowship is smaller than the passenger total, submitting is
                            // replaced by adding fellows. For example, 3 places with 1 saved
                            // fellow gives 3 - 1 = 2 missing, and the text asks for 2 more
                            // fellows.
                            if (addFellowshipViewModel.missingFellowshipSize() > 0) {
                                buttonAddFellowship.setVisibility(View.GONE);
                                buttonAddFellow.setVisibility(View.VISIBLE);
                                textViewTotal.setVisibility(View.GONE);
                                textViewMissingFellowship.setVisibility(View.VISIBLE);
                                textViewMissingFellowship.setText("To proceed with the bidding you need to add " + addFellowshipViewModel.missingFellowshipSize() + " fellows to your fellowship!");
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        login();
                    }
                }

                @Override
                public void onFailure(Call<ApiListHelper<Fellow>> call, Throwable t) {
                    dialog.dismiss();
                    login();
                }
            });
        } else {
            dialog.dismiss();
            ToastHelper.getToaster(getActivity(), "You have to be connected to internet to add fellowship").show();
        }
    }

    /**
     * Wires the two buttons: submitting the bid with the selected fellows, and opening the
     * fellowship screen to add fellows.
     */
    private void setupClickListeners() {
        buttonAddFellowship.setOnClickListener(view -> {
            if (((MainActivity) getActivity()).isNetworkAvailable()) {
                // validateData compares the fellowship size with the passenger total. It does not
                // look at how many fellows are checked.
                if (addFellowshipViewModel.validateData()) {
                    addFellowshipViewModel.getUserService().getUser().enqueue(new Callback<ApiHelper<User>>() {
                        @Override
                        public void onResponse(Call<ApiHelper<User>> call, Response<ApiHelper<User>> response) {
                            // The user must load successfully and have both a verified phone and a
                            // set card. Otherwise a toast is shown and no bid is sent.
                            if (response.isSuccessful() && response.body().getSuccess() && response.body().getData().getIsPhoneVerified() && response.body().getData().getIsCardSet()) {
                                try {
                                    Bid bid;
                                    // Same source rule as setupRecyclerView: isFromBid reads the
                                    // stored bid data, and any other case reads the "Bid"
                                    // argument.
                                    if (getArguments() != null && getArguments().getBoolean("isFromBid")) {
                                        SPDataHelper spDataHelper = new SPDataHelper(getContext());
                                        JSONObject jsonBid = new JSONObject(spDataHelper.getBidData());
                                        // return_date is optional; when the key is absent the Bid
                                        // gets null.
                                        String returnDate = null;
                                        if (jsonBid.has("return_date")) {
                                            returnDate = jsonBid.optString("return_date");
                                        }
                                        bid = new Bid(jsonBid.getString("origin"), jsonBid.getString("destination"),
                                                jsonBid.getString("departure_date"), returnDate, jsonBid.getString("airlineIATA"),
                                                jsonBid.getInt("adult_count"), jsonBid.getInt("children_count"), jsonBid.getInt("infant_count"), jsonBid.getInt("adult_bid"),
                                                jsonBid.getInt("children_bid"), jsonBid.getInt("infant_bid"), jsonBid.getInt("travel_class"),
                                                jsonBid.getInt("flight_type"), jsonBid.getInt("ticket_type"));
                                        bid.setAirlineFullName(jsonBid.getString("airline_full_name"));
                                    } else {
                                        JSONObject jsonBid = new JSONObject(getArguments().getString("Bid"));
                                        String returnDate = null;
                                        if (jsonBid.has("return_date")) {
                                            returnDate = jsonBid.optString("return_date");
                                        }
                                        bid = new Bid(jsonBid.getString("origin"), jsonBid.getString("destination"), jsonBid.getString("departure_date"),
                                                returnDate, jsonBid.getString("airlineIATA"),
                                                jsonBid.getInt("adult_count"), jsonBid.getInt("children_count"), jsonBid.getInt("infant_count"),
                                                jsonBid.getInt("adult_bid"), jsonBid.getInt("children_bid"), jsonBid.getInt("infant_bid"),
                                                jsonBid.getInt("travel_class"), jsonBid.getInt("flight_type"), jsonBid.getInt("ticket_type"));
                                        bid.setAirlineFullName(jsonBid.getString("airline_full_name"));
                                    }
                                    // Only ids that passed the per-category limit checks in
                                    // toggleFellow are sent.
                                    bid.setFellowIds(fellowIds);

                                    // The confirmation and failure screens replace this fragment
                                    // and are added to the back stack, so Back returns here.
                                    addFellowshipViewModel.getBidService().setBid(bid).enqueue(new Callback<ApiHelper<Bid>>() {
                                        @Override
                                        public void onResponse(Call<ApiHelper<Bid>> call, Response<ApiHelper<Bid>> response) {
                                            // A successful HTTP status with the body's success flag
                                            // leads to the confirmation screen, which gets the
                                            // departure date and airline name.
                                            if (response.isSuccessful() && response.body().getSuccess()) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("Date", bid.getDepartureDate());
                                                bundle.putString("Airline", bid.getAirlineFullName());
                                                LifecycleFragment fragment = new ConfirmBidFragment();
                                                fragment.setArguments(bundle);
                                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                transaction.replace(R.id.content_dashboard, fragment);
                                                transaction.addToBackStack(null);
                                                transaction.commit();
                                            } else {
                                                LifecycleFragment fragment = new FailedBidFragment();
                                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                transaction.replace(R.id.content_dashboard, fragment);
                                                transaction.addToBackStack(null);
                                                transaction.commit();
                                            }
                                        }

                                        // A failed call, such as a network error, leads to the
                                        // same failure screen as a rejected response.
                                        @Override
                                        public void onFailure(Call<ApiHelper<Bid>> call, Throwable t) {
                                            LifecycleFragment fragment = new FailedBidFragment();
                                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                            transaction.replace(R.id.content_dashboard, fragment);
                                            transaction.addToBackStack(null);
                                            transaction.commit();
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // This toast covers an unsuccessful response, an unverified phone
                                // and a card that is not set alike.
                                ToastHelper.getToaster(getActivity(), "Account not verifed!").show();
                            }

                        }

                        @Override
                        public void onFailure(Call<ApiHelper<User>> call, Throwable t) {
                            ToastHelper.getFailedToaster(getActivity()).show();
                        }
                    });
                } else {
                    // Shown when the fellowship is still smaller than the passenger total.
                    ToastHelper.getFailedToaster(getActivity()).show();
                }
            } else {
                // Offline, the click sends nothing and only shows the generic failure toast.
                ToastHelper.getFailedToaster(getActivity()).show();
            }
        });

        // Opens the fellowship screen so the user can add the missing fellows; Back returns here.
        buttonAddFellow.setOnClickListener(view -> {
            LifecycleFragment fragment = new FellowshipFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.content_dashboard, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        });
    }

    private void setupViewModel() {
        TicketsApplication application = (TicketsApplication) getActivity().getApplication();
        // The view model is scoped to this fragment. MainFactory is given the application so it
        // can build the view model.
        addFellowshipViewModel = ViewModelProviders.of(this, new MainFactory(application)).get(AddFellowshipViewModel.class);
    }

    /**
     * Reads the passenger counts from the bid and builds the adapter with them and an empty list.
     * Tapping a check box in the adapter calls checkClickListener. On a JSONException the adapter
     * stays null.
     */
    private void setupRecyclerView(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view_list_add_fellowship);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        JSONObject jsonBid;
        try {
            Bundle extras = getArguments();
            if (extras != null && getArguments().getBoolean("isFromBid")) {
                SPDataHelper spDataHelper = new SPDataHelper(getContext());
                jsonBid = new JSONObject(spDataHelper.getBidData());
            } else {
                jsonBid = new JSONObject(getArguments().getString("Bid"));
            }

            adapter = new AddFellowshipAdapter(new ArrayList<Fellow>(), getContext(), itemClickListener,
                    checkClickListener, jsonBid.getInt("adult_count"), jsonBid.getInt("children_count"),
                    jsonBid.getInt("infant_count"));
            recyclerView.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the buttons, pickers and texts. The add-fellowship button starts in the disabled
     * colour; only its tint changes, and it still accepts clicks.
     */
    private void setupViews(View view) throws JSONException {
        buttonAddFellowship = view.findViewById(R.id.button_add_fellowship);
        buttonAddFellow = view.findViewById(R.id.button_add_fellow);
        numberPickerAdult = view.findViewById(R.id.number_picker_adult_fellowship);
        numberPickerChildren = view.findViewById(R.id.number_picker_children_fellowship);
        numberPickerInfant = view.findViewById(R.id.number_picker_infant_fellowship);
        textViewTotal = view.findViewById(R.id.text_view_total_places);
        textViewMissingFellowship = view.findViewById(R.id.text_view_missing_fellowship);

        // The pickers only display counts and are never edited by the user.
        numberPickerAdult.setEnabled(false);
        numberPickerInfant.setEnabled(false);
        numberPickerChildren.setEnabled(false);

        numberPickerAdult.setMinValue(0);
        numberPickerChildren.setMinValue(0);
        numberPickerInfant.setMinValue(0);

        buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
        buttonAddFellowship.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));

    }

    /**
     * Stores the "Bid" argument so LoginFragment, opened with isFromBid, can lead back here with
     * it. Opened with isFromBid alone, the bid stored before stays. Assumes arguments are set.
     */
    private void login() {
        String bidData = getArguments().getString("Bid");
        SPDataHelper spDataHelper = new SPDataHelper(getContext());
        if (bidData != null) {
            spDataHelper.saveBidData(bidData);
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromBid", true);

        LifecycleFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_dashboard, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Row clicks do nothing; selection is driven only by checkClickListener.
     */
    private View.OnClickListener itemClickListener = view -> {
    };

    /**
     * Expects the tapped view's tag to hold its Fellow. After toggling, it shows the places left
     * per category. For example, with 2 adults booked and 1 adult checked, the adult picker shows
     * 2 - 1 = 1, and with 1 child and 0 infants left the total reads 2.
     */
    private View.OnClickListener checkClickListener = view -> {
        Fellow tag = (Fellow) view.getTag();
        toggleFellow(tag);

        int adultsLeft = addFellowshipViewModel.getAdultCount() - addFellowshipViewModel.getAdultsChecked();
        int childrenLeft = addFellowshipViewModel.getChildrenCount() - addFellowshipViewModel.getChildrenChecked();
        int infantsLeft = addFellowshipViewModel.getInfantCount() - addFellowshipViewModel.getInfantsChecked();

        numberPickerAdult.setValue(adultsLeft);
        numberPickerChildren.setValue(childrenLeft);
        numberPickerInfant.setValue(infantsLeft);

        textViewTotal.setText("Total places left: " + (adultsLeft + childrenLeft + infantsLeft));
    };

    /**
     * Toggles a fellow's checked state and keeps the per-category counters, fellowIds and the
     * adapter's check boxes in step. Age under 2 counts as infant, 2 to 11 as child, and 12 or
     * over as adult.
     */
    private void toggleFellow(Fellow fellow) {
        // Unchecking lowers the category counter, drops the id and lets the adapter re-enable
        // check boxes for that category.
        if (fellow.isChecked()) {
            fellow.setChecked(false);
            int age = fellow.getAge();

            if (age < 2) {
                addFellowshipViewModel.setInfantsChecked(addFellowshipViewModel.getInfantsChecked() - 1);
                // The Integer cast makes remove(Object) remove the id by value; an int argument
                // would call remove(int) and treat the id as a list index.
                fellowIds.remove((Integer) fellow.getId());
                adapter.enableCheckBox(addFellowshipViewModel.getInfantsChecked(), addFellowshipViewModel.getInfantCount(), "Infant");
            } else if (age >= 2 && age < 12) {
                addFellowshipViewModel.setChildrenChecked(addFellowshipViewModel.getChildrenChecked() - 1);
                fellowIds.remove((Integer) fellow.getId());
                adapter.enableCheckBox(addFellowshipViewModel.getChildrenChecked(), addFellowshipViewModel.getChildrenCount(), "Child");
            } else {
                addFellowshipViewModel.setAdultsChecked(addFellowshipViewModel.getAdultsChecked() - 1);
                fellowIds.remove((Integer) fellow.getId());
                adapter.enableCheckBox(addFellowshipViewModel.getAdultsChecked(), addFellowshipViewModel.getAdultCount(), "Adult");
            }
            // The tint is reset to disabled first and restored only when enough ids are selected.
            // For example, with 2 adults and 1 child booked, 3 ids turn it back to the enabled
            // colour.
            buttonAddFellowship.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
            if (fellowIds.size() >= addFellowshipViewModel.getAdultCount() + addFellowshipViewModel.getChildrenCount()
                    + addFellowshipViewModel.getInfantCount()) {
                buttonAddFellowship.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));

            }
        } else {
            fellow.setChecked(true);
            int age = fellow.getAge();

            // Checking always raises the counter, even past the limit. The id is added only while
            // the counter stays within the booked count. For example, with 1 infant booked,
            // checking a second infant makes infantsChecked 2, and since 1 >= 2 fails, that id is
            // left out.
            if (age < 2) {
                addFellowshipViewModel.setInfantsChecked(addFellowshipViewModel.getInfantsChecked() + 1);

                if (addFellowshipViewModel.getInfantCount() >= addFellowshipViewModel.getInfantsChecked()) {
                    fellowIds.add(fellow.getId());
                }
                adapter.disableCheckBox(addFellowshipViewModel.getInfantsChecked(), addFellowshipViewModel.getInfantCount(), "Infant", fellow.getId());
            } else if (age >= 2 && age < 12) {
                addFellowshipViewModel.setChildrenChecked(addFellowshipViewModel.getChildrenChecked() + 1);

                if (addFellowshipViewModel.getChildrenCount() >= addFellowshipViewModel.getChildrenChecked()) {
                    fellowIds.add(fellow.getId());
                }
                adapter.disableCheckBox(addFellowshipViewModel.getChildrenChecked(), addFellowshipViewModel.getChildrenCount(), "Child", fellow.getId());
            } else {
                addFellowshipViewModel.setAdultsChecked(addFellowshipViewModel.getAdultsChecked() + 1);

                // For adults, the adapter's disableCheckBox is called only when the id was added.
                // Infants and children call it after every check.
                if (addFellowshipViewModel.getAdultCount() >= addFellowshipViewModel.getAdultsChecked()) {
                    fellowIds.add(fellow.getId());
                    adapter.disableCheckBox(addFellowshipViewModel.getAdultsChecked(), addFellowshipViewModel.getAdultCount(), "Adult", fellow.getId());
                }
            }
            buttonAddFellowship.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));

            // The tint compares the number of selected ids with the total passengers. With 2
            // adults, 1 child and 0 infants, it turns enabled only once 3 ids are held.
            if (fellowIds.size() >= addFellowshipViewModel.getAdultCount() + addFellowshipViewModel.getChildrenCount()
                    + addFellowshipViewModel.getInfantCount()) {
                buttonAddFellowship.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));

            }
        }
    }

}
