/*
 * Lets the user set a price per passenger for a flight search given as JSON, then move on to
 * AddFellowshipFragment. onCreateView binds the views, parses the Flight argument into
 * BidViewModel and the screen, and sends the same search to FlightService. The callback fills the
 * airline and pickers from the first route's fare, or pops back on failure. After that, the
 * airline text cycles through the returned routes, the pickers update the bids and the total, and
 * the bid button hands the view model's Bid to the next fragment. The callback and the listeners
 * share the routes, the route index and the parsed JSON.
 */
package arena.ticket.air.airticketarena.views.bid;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.TicketsApplication;
import arena.ticket.air.airticketarena.helpers.DateHelper;
import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.helpers.ToastHelper;
import arena.ticket.air.airticketarena.injections.MainFactory;
import arena.ticket.air.airticketarena.models.Itinerary;
import arena.ticket.air.airticketarena.models.Journey;
import arena.ticket.air.airticketarena.models.Route;
import arena.ticket.air.airticketarena.views.fellowship.AddFellowshipFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BidFragment extends LifecycleFragment {

    private static final String TAG = BidFragment.class.getSimpleName();

    private TextView textViewDateFrom;

    private TextView textViewDateTo;

    private TextView textViewDestination;

    private TextView textViewDepartFrom;

    private TextView textViewFlightType;

    private TextView textViewTravelClassType;

    private TextView textViewTotalBid;

    private TextView textViewChangeAirline;

    private TextView textViewAirlineStatus;

    private TextView textViewCurrencyAdults;

    private TextView textViewCurrencyChildren;

    private TextView textViewCurrencyInfants;

    private TextView textViewOutbound;

    private TextView textViewInbound;

    private NumberPicker numberPickerAdult;

    private NumberPicker numberPickerChildren;

    private NumberPicker numberPickerInfant;

    /**
     * Created and shown in onCreateView, so it is non-null by the time onDestroyView or the search
     * callback dismiss it.
     */
    private ProgressDialog dialog;

    private Button buttonGatherTheFellowship;

    private BidViewModel bidViewModel;

    /**
     * Index into routes of the airline shown; onResponse sets it to 0 and the change-airline click
     * advances it with wraparound.
     */
    private int currentRoute;

    private JSONObject flightsJsonObject;

    /**
     * Search result from FlightService; null until onResponse succeeds.
     */
    private Journey journeyOptions;

    /**
     * Same list as journeyOptions.getRoutes(), kept for its size when the airline index wraps.
     */
    private List<Route> routes;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getActivity().setTitle(getResources().getString(R.string.bid_fragment));
        // The loading dialog is shown before the query starts. It is dismissed in both onResponse
        // and onFailure, and in onDestroyView.
        dialog = HelperFunctions.showLoadingDialog(getActivity(),
                getResources().getString(R.string.searching_flights));
        dialog.show();
        View v = inflater.inflate(R.layout.fragment_bid, container, false);
        TicketsApplication application = (TicketsApplication)getActivity().getApplication();
        // ViewModelProviders.of(this, ...) ties the view model to this fragment, so the same
        // instance is returned for as long as the fragment's lifecycle lasts.
        bidViewModel = ViewModelProviders.of(this, new MainFactory(application)).get(BidViewModel.class);
        // setupViews must run before setupClickListeners, since the listeners are attached to the
        // views it finds. A JSONException from the Flight argument is only printed; every view is
        // bound before parsing starts, so the listeners can still be attached.
        try {
            setupViews(v);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setupClickListeners();
        return v;
    }

    /**
     * The loading dialog goes with the view, so turning the phone mid-search leaks no window.
     */
    @Override
    public void onDestroyView() {
        dialog.dismiss();
        super.onDestroyView();
    }

    private void setupClickListeners() {
        // Advances to the next route, wrapping to 0 once the index reaches routes.size(); with
        // three routes the clicks go 0, 1, 2, 0. It needs routes and journeyOptions from
        // onResponse. The airline name, status and IATA code come from the first outbound flight
        // of the route's first itinerary.
        textViewChangeAirline.setOnClickListener(view -> {
            try {
                currentRoute= currentRoute + 1;
                int totalBid = 0;
                if (routes.size() <= currentRoute) {
                    currentRoute = 0;
                }
                Itinerary itinerary = journeyOptions.getRoutes().get(currentRoute).getItineraries().get(0);
                textViewChangeAirline.setText(itinerary.getOutbound().getFlights().get(0).getAirlineFullName());
                bidViewModel.setAirlineFullName(itinerary.getOutbound().getFlights().get(0).getAirlineFullName());
                textViewAirlineStatus.setText(itinerary.getOutbound().getFlights().get(0).getAirlineStatus());
                bidViewModel.setAirlineIATA(itinerary.getOutbound().getFlights().get(0).getMarketing());

                // Each picker is reset to the new route's fare rounded to the nearest whole
                // number, and that value becomes the stored bid, so edits made on the previous
                // airline are dropped.
                float fAdult = Float.parseFloat(journeyOptions.getRoutes().get(currentRoute).getFare().getAdultPrice().getTotal());
                numberPickerAdult.setMinValue(Math.round(fAdult));
                numberPickerAdult.setValue(Math.round(fAdult));
                // Passenger counts are read again from the saved search JSON; for example 2 adults
                // at a fare of 179.6 add 2 * 180 = 360.
                totalBid = totalBid + (flightsJsonObject.getInt("adult_count") * Math.round(fAdult));
                bidViewModel.setAdultBid(Math.round(fAdult));
                // Pickers were disabled in setupViews when their count is 0, so those kinds keep
                // their bid and add nothing to the total.
                if (numberPickerChildren.isEnabled()) {
                    numberPickerChildren.setMaxValue(20000);
                    float fChildren = Float.parseFloat(journeyOptions.getRoutes().get(currentRoute).getFare().getChildPrice().getTotal());
                    numberPickerChildren.setMinValue(Math.round(fChildren));
                    numberPickerChildren.setValue(Math.round(fChildren));
                    totalBid = totalBid + (flightsJsonObject.getInt("children_count") * Math.round(fChildren));
                    bidViewModel.setChildrenBid(Math.round(fChildren));
                }
                if (numberPickerInfant.isEnabled()) {
                    numberPickerInfant.setMaxValue(20000);
                    float fInfant = Float.parseFloat(journeyOptions.getRoutes().get(currentRoute).getFare().getInfantPrice().getTotal());
                    numberPickerInfant.setMinValue(Math.round(fInfant));
                    numberPickerInfant.setValue(Math.round(fInfant));
                    totalBid = totalBid + (flightsJsonObject.getInt("infant_count") * Math.round(fInfant));
                    bidViewModel.setInfantBid(Math.round(fInfant));
                }
                textViewTotalBid.setText(getString(R.string.total_to_bid) + totalBid);
            } catch (JSONException e) {
                // A missing count key stops the update partway: fields already set keep their new
                // values, and the total text is not refreshed.
                e.printStackTrace();
            }
        });

        // Serializes the current Bid to JSON under the Bid key and replaces the dashboard content
        // with AddFellowshipFragment; the back-stack entry lets Back return to this screen.
        buttonGatherTheFellowship.setOnClickListener(view -> {
            Bundle extra = new Bundle();
            extra.putString("Bid", bidViewModel.getBid().toJSON());
            LifecycleFragment fragment = new AddFellowshipFragment();
            fragment.setArguments(extra);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.content_dashboard, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        });

        // The stored bid is the picker value, the price per passenger. The displayed total is the
        // sum of count times bid for each kind; for example, 2 adults at 180 give 360. It is
        // recomputed on every change.
        numberPickerAdult.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
            bidViewModel.setAdultBid(newValue);
            showTotalBid();
        });

        numberPickerChildren.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
            bidViewModel.setChildrenBid(newValue);
            showTotalBid();
        });

        numberPickerInfant.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
            bidViewModel.setInfantBid(newValue);
            showTotalBid();
        });
    }

    /**
     * Reads counts and bids from the view model, not the pickers, so a kind with count 0 adds
     * nothing whatever its bid; for example 2 * 180 + 1 * 120 + 0 * 0 = 480.
     */
    private void showTotalBid() {
        int totalBid = bidViewModel.getAdultCount() * bidViewModel.getAdultBid()
                + bidViewModel.getChildrenCount() * bidViewModel.getChildrenBid()
                + bidViewModel.getInfantCount() * bidViewModel.getInfantBid();
        textViewTotalBid.setText(getString(R.string.total_to_bid) + totalBid);
    }

    /**
     * Binds every view first, then parses the Flight argument, copies its fields into the view
     * model and the labels, and starts the flight search whose callback finishes the screen.
     * Requires a Flight string argument holding the keys read below; a missing required key throws
     * JSONException to the caller.
     */
    private void setupViews(View view) throws JSONException {
        textViewDateFrom = view.findViewById(R.id.text_view_outbound_date);
        textViewDateTo = view.findViewById(R.id.text_view_inbound_date);
        textViewDestination = view.findViewById(R.id.text_view_destination);
        textViewDepartFrom = view.findViewById(R.id.text_view_depart);
        textViewFlightType = view.findViewById(R.id.text_view_flight_type);
        textViewTravelClassType = view.findViewById(R.id.text_view_traveL_class_type);
        textViewTotalBid = view.findViewById(R.id.text_view_total_bid);
        textViewChangeAirline = view.findViewById(R.id.text_view_airline);
        textViewOutbound = view.findViewById(R.id.text_view_outbound);
        textViewInbound = view.findViewById(R.id.text_view_inbound);
        textViewCurrencyAdults = view.findViewById(R.id.text_view_currency_adult);
        textViewCurrencyChildren = view.findViewById(R.id.text_view_currency_children);
        textViewCurrencyInfants = view.findViewById(R.id.text_view_currency_infant);
        textViewAirlineStatus = view.findViewById(R.id.text_view_airline_status);
        numberPickerAdult = view.findViewById(R.id.number_picker_adult_fellowship);
        numberPickerChildren = view.findViewById(R.id.number_picker_children_fellowship);
        numberPickerInfant = view.findViewById(R.id.number_picker_infant_fellowship);
        buttonGatherTheFellowship = view.findViewById(R.id.button_bid);
        String flights = getArguments().getString("Flight");
        JSONObject jsonObject = new JSONObject(flights);
        // Kept in a field so the change-airline listener can read passenger counts later.
        flightsJsonObject = jsonObject;
        String destination = jsonObject.getString("destination");
        String origin = jsonObject.getString("origin");
        bidViewModel.setDepart(origin);
        bidViewModel.setDestination(destination);
        bidViewModel.setAdultCount(jsonObject.getInt("adult_count"));
        bidViewModel.setChildrenCount(jsonObject.getInt("children_count"));
        bidViewModel.setInfantCount(jsonObject.getInt("infant_count"));
        bidViewModel.setDateFrom(jsonObject.getString("departure_date"));
        bidViewModel.setDateTo(jsonObject.optString("return_date"));
        // Travel class is stored as 1 whatever travel_class says; the travel_class text is only
        // displayed.
        bidViewModel.setTravelClassType(1);

        textViewDestination.setText(destination);
        textViewDepartFrom.setText(origin);
        textViewDateFrom.setText(DateHelper.formatDate(jsonObject.getString("departure_date")));
        // returnDate stays null when the key is absent; it decides the ticket type, hides the
        // inbound views and is passed to getFlights.
        String returnDate = null;
        if (jsonObject.has("return_date")) {
            textViewDateTo.setText(DateHelper.formatDate(jsonObject.optString("return_date")));
            returnDate = jsonObject.optString("return_date");
        }

        if (returnDate == null) {
            textViewDateTo.setVisibility(View.GONE);
            textViewInbound.setVisibility(View.GONE);
            bidViewModel.setTicketType(2);
        } else {
            bidViewModel.setTicketType(1);
        }
        // Replaces the value stored from optString above, so a search without return_date leaves
        // dateTo null.
        bidViewModel.setDateTo(returnDate);
        textViewTravelClassType.setText(jsonObject.getString("travel_class"));

        // is_direct is compared as a string, so only the exact text true counts as a direct
        // flight.
        if (jsonObject.getString("is_direct").equals("true")) {
            textViewFlightType.setText("Direct");
            bidViewModel.setFlightType(1);
        } else {
            textViewFlightType.setText("Stopover");
            bidViewModel.setFlightType(2);
        }

        // A count of 0 disables that picker; the change-airline listener checks isEnabled to skip
        // those kinds.
        if (jsonObject.getInt("children_count") == 0) {
            numberPickerChildren.setEnabled(false);
        }
        if (jsonObject.getInt("infant_count") == 0) {
            numberPickerInfant.setEnabled(false);
        }

        // Keep only the part after the last comma (the airport code)
        String originCode = origin.substring(origin.lastIndexOf(",") + 1).trim();
        // The destination code uses the same rule: "Paris, CDG" gives "CDG", and with no comma
        // lastIndexOf returns -1, so the whole trimmed string is kept.
        String destinationCode = destination.substring(destination.lastIndexOf(",") + 1).trim();
        textViewOutbound.setText(originCode+"->"+destinationCode);
        textViewInbound.setText(destinationCode+"->"+originCode);
            // The search reuses the codes, dates and counts from the argument; the reply arrives
            // asynchronously through the Callback below.
            bidViewModel.getFlightService().getFlights(
                    originCode,
                    destinationCode,
                    jsonObject.getString("departure_date"),
                    returnDate,
                    jsonObject.getInt("adult_count"),
                    jsonObject.getInt("children_count"),
                    jsonObject.getInt("infant_count"),
                    jsonObject.getString("is_direct"),
                    jsonObject.getString("travel_class")
            ).enqueue(new Callback<Journey>() {
            @Override
            @SuppressLint("NewApi")
            public void onResponse(Call<Journey> call, Response<Journey> response) {
                // The dialog is dismissed before the isAdded check, so it closes even when the
                // fragment has been detached.
                BidFragment.this.dialog.dismiss();
                if (response.isSuccessful() && isAdded()) {
                    buttonGatherTheFellowship.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                    journeyOptions = response.body();
                    // Only the first route's first itinerary is checked here; an empty or missing
                    // route list counts as a failed search.
                    if (journeyOptions.getRoutes() == null || journeyOptions.getRoutes().size() <= 0
                            || journeyOptions.getRoutes().get(0).getItineraries() == null
                            || journeyOptions.getRoutes().get(0).getItineraries().size() <= 0) {
                        bidFailed();
                        return;
                    }
                  
                        routes = journeyOptions.getRoutes();
                        // A new response restarts airline cycling at the first route.
                        currentRoute = 0;
                        int totalBid = 0;
                        Itinerary itinerary = journeyOptions.getRoutes().get(0).getItineraries().get(0);
                        textViewChangeAirline.setText(itinerary.getOutbound().getFlights().get(0).getAirlineFullName());
                        bidViewModel.setAirlineFullName(itinerary.getOutbound().getFlights().get(0).getAirlineFullName());
                        textViewAirlineStatus.setText(itinerary.getOutbound().getFlights().get(0).getAirlineStatus());
                        bidViewModel.setAirlineIATA(itinerary.getOutbound().getFlights().get(0).getMarketing());

                            // Each picker's maximum is raised to 20000 before its minimum is set
                            // to the rounded fare, so the allowed range runs from the fare up to
                            // 20000.
                            numberPickerAdult.setMaxValue(20000);
                            float fAdult = Float.parseFloat(journeyOptions.getRoutes().get(0).getFare().getAdultPrice().getTotal());
                            numberPickerAdult.setMinValue(Math.round(fAdult));
                            try {
                                totalBid = totalBid + (jsonObject.getInt("adult_count") * Math.round(fAdult));
                                bidViewModel.setAdultBid(Math.round(fAdult));

                                // The children and infant pickers get a range, and their currency
                                // labels are made visible, only when that count is above 0;
                                // otherwise no bid for that kind is stored here.
                                if (jsonObject.getInt("children_count") > 0) {
                                    numberPickerChildren.setMaxValue(20000);
                                    float fChildren = Float.parseFloat(journeyOptions.getRoutes().get(0).getFare().getChildPrice().getTotal());
                                    numberPickerChildren.setMinValue(Math.round(fChildren));
                                    totalBid = totalBid + (jsonObject.getInt("children_count") * Math.round(fChildren));
                                    bidViewModel.setChildrenBid(Math.round(fChildren));
                                    textViewCurrencyChildren.setVisibility(View.VISIBLE);
                                }
                                if (jsonObject.getInt("infant_count") > 0) {
                                    numberPickerInfant.setMaxValue(20000);
                                    float fInfant = Float.parseFloat(journeyOptions.getRoutes().get(0).getFare().getInfantPrice().getTotal());
                                    numberPickerInfant.setMinValue(Math.round(fInfant));
                                    totalBid = totalBid + (jsonObject.getInt("infant_count") * Math.round(fInfant));
                                    bidViewModel.setInfantBid(Math.round(fInfant));
                                    textViewCurrencyInfants.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            textViewTotalBid.setText(getString(R.string.total_to_bid) + totalBid);
                } else {
                                bidFailed();
                            }

                        }

                        @Override
                        public void onFailure(Call<Journey> call, Throwable t) {
                            BidFragment.this.dialog.dismiss();
                            // A network failure pops back without the failure toast that bidFailed
                            // shows.
                            if (isAdded()) {
                                getFragmentManager().popBackStack();
                            }
                        }
                    }
            );
    }

    /**
     * Shows the failure toast and pops back, only while still attached.
     */
    private void bidFailed() {
        if (isAdded()) {
            ToastHelper.getToaster(getActivity(), getResources().getString(R.string.search_failed)).show();
            getFragmentManager().popBackStack();
        }
    }
}
