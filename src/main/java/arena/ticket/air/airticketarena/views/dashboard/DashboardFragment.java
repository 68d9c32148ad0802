/*
 * Collects a flight search on the dashboard: departure and destination airports, an outbound date,
 * an optional inbound date, ticket, flight and travel class choices, and passenger counts. Each
 * widget writes its value into a DashboardViewModel as soon as it changes. After every change the
 * search button is first tinted with the disabled color and then switched to the enabled color
 * only when validateData() passes, so the tint tracks the model's validity. onCreateView must
 * create the view model and bind the views before setupValues and setupClickListeners, which both
 * use them. A valid search with network access packs the model into FlightsHelper JSON under
 * "Flight" and opens BidFragment.
 */
package arena.ticket.air.airticketarena.views.dashboard;

import android.app.DatePickerDialog;
import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.TicketsApplication;
import arena.ticket.air.airticketarena.helpers.DateHelper;
import arena.ticket.air.airticketarena.helpers.FlightsHelper;
import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.helpers.ToastHelper;
import arena.ticket.air.airticketarena.injections.MainFactory;
import arena.ticket.air.airticketarena.views.bid.BidFragment;
import arena.ticket.air.airticketarena.views.main.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class DashboardFragment extends LifecycleFragment {

    private static final String TAG = "DashboardFragment";
    private AutoCompleteTextView acTextViewDepart;
    private AutoCompleteTextView acTextViewDestination;
    private NumberPicker numberPickerAdult;
    private NumberPicker numberPickerChildren;
    private NumberPicker numberPickerInfant;
    private RadioGroup radioGroupTicketTypes;
    private RadioGroup radioGroupFlightTypes;
    private RadioGroup radioGroupTravelClassTypes;
    private Button buttonInbound;
    private Button buttonOutbound;
    private Button buttonSearchFlights;
    /**
     * Made visible once the destination validates; nothing in this class hides it again.
     */
    private ConstraintLayout constraintLayoutFlightsMain;

    /**
     * Shared by both date buttons; each click builds a new dialog and overwrites this reference.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Holds every search field between events and decides validity, so the listeners below write
     * into it instead of reading the widgets back.
     */
    private DashboardViewModel dashboardViewModel;

    public DashboardFragment() {
    }

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.N)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getActivity().setTitle(getResources().getString(R.string.flights_fragment));

        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // The view model comes first because setupValues reads and writes it. setupValues runs
        // before setupClickListeners, so the defaults and the prefilled departure set there fire
        // none of the listeners.
        setupViewModel();
        setupViews(v);
        setupValues();
        setupClickListeners();
        return v;
    }

    private void setupViewModel() {
        TicketsApplication ticketsApplication = (TicketsApplication) getActivity().getApplication();
        // ViewModelProviders scopes the model to this fragment through the MainFactory built from
        // the application. The same instance is returned while the fragment is kept across
        // configuration changes, which is why setupValues finds dates that are already stored.
        dashboardViewModel = ViewModelProviders.of(this, new MainFactory(ticketsApplication)).get(DashboardViewModel.class);

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setupClickListeners() {
        acTextViewDepart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke stores the raw text as the departure, including partial entries,
                // and validity is recomputed each time.
                dashboardViewModel.setDepart(s.toString());
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                        .getColor(R.color.floating_colors_disabled)));
                // The tint is only cosmetic. It does not disable the button, so the click handler
                // checks validateData() again.
                if (dashboardViewModel.validateData()) {
                    buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                            .getColor(R.color.floating_colors)));
                }
            }
        });

        acTextViewDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the destination validates, the main layout, the departure field and the
                // search button are revealed. They stay visible even if the destination is edited
                // into an invalid value later.
                dashboardViewModel.setDestination(s.toString());
                if (dashboardViewModel.validateDestination()) {
                    constraintLayoutFlightsMain.setVisibility(View.VISIBLE);
                    acTextViewDepart.setVisibility(View.VISIBLE);
                    buttonSearchFlights.setVisibility(View.VISIBLE);
                }
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                        .getColor(R.color.floating_colors_disabled)));
                if (dashboardViewModel.validateData()) {
                    buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                            .getColor(R.color.floating_colors)));
                }
            }
        });

        // Greys out every option and then highlights the checked one. The cast assumes each child
        // of the group is a RadioButton.
        radioGroupTravelClassTypes.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            for (int count = 0; count < radioGroup.getChildCount(); count++) {
                RadioButton v = (RadioButton) radioGroup.getChildAt(count);
                v.setTextColor(getResources().getColor(R.color.PrimaryPaletDisabledBlured));
            }
            int radioButtonID = radioGroup.getCheckedRadioButtonId();
            View radioButton = radioGroup.findViewById(radioButtonID);
            int id = radioGroup.indexOfChild(radioButton);
            RadioButton btn = (RadioButton) radioGroup.getChildAt(id);
            btn.setTextColor(getResources().getColor(R.color.PrimaryPaletSelected));
            // The model receives the 1-based position of the checked button, so the first option
            // stores 1 and the third stores 3.
            dashboardViewModel.setTravelClassType(radioGroup.indexOfChild(radioButton) + 1);
            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                    .getColor(R.color.floating_colors_disabled)));
            if (dashboardViewModel.validateData()) {
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                        .getColor(R.color.floating_colors)));
            }
        });
        radioGroupFlightTypes.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            for (int count = 0; count < radioGroup.getChildCount(); count++) {
                RadioButton v = (RadioButton) radioGroup.getChildAt(count);
                v.setTextColor(getResources().getColor(R.color.PrimaryPaletDisabledBlured));
            }
            int radioButtonID = radioGroup.getCheckedRadioButtonId();
            View radioButton = radioGroup.findViewById(radioButtonID);
            int id = radioGroup.indexOfChild(radioButton);
            RadioButton btn = (RadioButton) radioGroup.getChildAt(id);
            btn.setTextColor(getResources().getColor(R.color.PrimaryPaletSelected));
            // Flight type uses the same 1-based mapping, such as the second button storing 2.
            dashboardViewModel.setFlightType(radioGroup.indexOfChild(radioButton) + 1);
            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                    .getColor(R.color.floating_colors_disabled)));
            if (dashboardViewModel.validateData()) {
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                        .getColor(R.color.floating_colors)));
            }
        });
        radioGroupTicketTypes.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            for (int count = 0; count < radioGroup.getChildCount(); count++) {
                RadioButton v = (RadioButton) radioGroup.getChildAt(count);
                v.setTextColor(getResources().getColor(R.color.PrimaryPaletDisabledBlured));
            }
            int radioButtonID = radioGroup.getCheckedRadioButtonId();
            View radioButton = radioGroup.findViewById(radioButtonID);
            int id = radioGroup.indexOfChild(radioButton);
            // Index 1 is the second ticket option, which is stored as type 2. The inbound button
            // is enabled only for that option and only once an outbound date exists; otherwise it
            // is disabled and shows the blurred icon. For example, picking the second option
            // before any outbound date leaves it disabled until a date is set.
            if (id == 1 && HelperFunctions.notEmpty(dashboardViewModel.getDateFrom())) {
                buttonInbound.setEnabled(true);
                buttonInbound.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_date_range, 0, 0);
            } else {
                buttonInbound.setEnabled(false);
                buttonInbound.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_date_range_blured, 0, 0);
            }
            RadioButton btn = (RadioButton) radioGroup.getChildAt(id);
            btn.setTextColor(getResources().getColor(R.color.PrimaryPaletSelected));
            // Switching back to the first option disables the inbound button but does not clear a
            // stored inbound date.
            dashboardViewModel.setTicketType(radioGroup.indexOfChild(radioButton) + 1);
            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                    .getColor(R.color.floating_colors_disabled)));
            if (dashboardViewModel.validateData()) {
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                        .getColor(R.color.floating_colors)));
            }
        });


        // The outbound window runs from 3 to 14 days after now.
        buttonOutbound.setOnClickListener(view -> {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            // The dialog opens on today's date; the allowed range is applied to its picker just
            // before it is shown.
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            datePickerDialog = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.O)
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {

                            // DatePicker months are zero-based, hence the +1. Day 7 with
                            // monthOfYear 2 shows as "7.3." followed by the year.
                            buttonOutbound.setText(dayOfMonth + "." + (monthOfYear + 1) + "."
                                    + year);
                            // Removing the calendar icon marks the button as holding a chosen
                            // date.
                            buttonOutbound.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                            // The date is built as year-month-day without zero padding, so the
                            // same example gives "<year>-3-7" before
                            // DateHelper.formatDateForFlights converts it for storage.
                            String dateFrom = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            dashboardViewModel.setDateFrom(DateHelper.formatDateForFlights(dateFrom));
                            // An inbound date before the new outbound date is dropped, to be
                            // picked again.
                            if (dashboardViewModel.getDateTo() != null && dashboardViewModel.getDateTo().compareTo(dashboardViewModel.getDateFrom()) < 0) {
                                dashboardViewModel.setDateTo(null);
                                // Restores the placeholder label so the button no longer shows the
                                // dropped date.
                                buttonInbound.setText(R.string.inbound);
                            }

                            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                    .getColor(R.color.floating_colors_disabled)));
                            if (dashboardViewModel.validateData()) {
                                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                        .getColor(R.color.floating_colors)));
                            }
                            // The inbound button's state is recomputed here as well as in the
                            // ticket-type listener, because it needs both an outbound date and
                            // ticket type 2. Either event can complete that pair.
                            if (HelperFunctions.notEmpty(dashboardViewModel.getDateFrom()) && dashboardViewModel.getTicketType() == 2) {
                                buttonInbound.setEnabled(true);
                                buttonInbound.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_date_range, 0, 0);
                            } else {
                                buttonInbound.setEnabled(false);
                                buttonInbound.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_date_range_blured, 0, 0);
                            }
                        }
                    }, mYear, mMonth, mDay);
            long now = System.currentTimeMillis() - 1000;
            // Both bounds come from the same reading of the clock, so the window always spans 11
            // days.
            datePickerDialog.getDatePicker().setMinDate(now + (DateUtils.DAY_IN_MILLIS * 3));
            datePickerDialog.getDatePicker().setMaxDate(now + (DateUtils.DAY_IN_MILLIS * 14));
            datePickerDialog.show();
        });

        // This button is only enabled once an outbound date is stored, so getDateFrom() has a
        // value when the range below is computed.
        buttonInbound.setOnClickListener(view -> {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            datePickerDialog = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.O)
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {

                            buttonInbound.setText(dayOfMonth + "." + (monthOfYear + 1) + "."
                                    + year);
                            // Once an inbound date is chosen, the icon is cleared the same way as
                            // on the outbound button.
                            buttonInbound.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                            String dateTo = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            // The stored inbound date is not compared with the outbound date here;
                            // the picker's range below keeps it from being earlier.
                            dashboardViewModel.setDateTo(DateHelper.formatDateForFlights(dateTo));

                            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                    .getColor(R.color.floating_colors_disabled)));
                            if (dashboardViewModel.validateData()) {
                                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                        .getColor(R.color.floating_colors)));
                            }
                        }
                    }, mYear, mMonth, mDay);
            // The inbound window starts at the outbound date and ends 14 days after it.
            long now = DateHelper.formatDateToLong(dashboardViewModel.getDateFrom());
            // The minimum is the outbound date itself, so a same-day return can be picked.
            datePickerDialog.getDatePicker().setMinDate(now);
            datePickerDialog.getDatePicker().setMaxDate(now + (DateUtils.DAY_IN_MILLIS * 14));
            datePickerDialog.show();
        });


        numberPickerAdult.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
            // getValue() equals newValue here. The picker ranges set in setupValues bound what can
            // be stored: adults 1 to 5.
            dashboardViewModel.setAdultCount(numberPicker.getValue());
            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                    .getColor(R.color.floating_colors_disabled)));
            if (dashboardViewModel.validateData()) {
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                        .getColor(R.color.floating_colors)));
            }
        });

        numberPickerChildren.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
            // Children are stored within the picker range of 0 to 5.
            dashboardViewModel.setChildrenCount(numberPicker.getValue());
            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                    .getColor(R.color.floating_colors_disabled)));
            if (dashboardViewModel.validateData()) {
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                        .getColor(R.color.floating_colors)));
            }
        });
        numberPickerInfant.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
            // Infants are stored within the picker range of 0 to 5.
            dashboardViewModel.setInfantCount(numberPicker.getValue());
            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                    .getColor(R.color.floating_colors_disabled)));
            if (dashboardViewModel.validateData()) {
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources()
                        .getColor(R.color.floating_colors)));
            }
        });

        buttonSearchFlights.setOnClickListener(view -> {
            if (dashboardViewModel.validateData()) {
                // The cast requires the host activity to be MainActivity, which provides the
                // network check.
                if(((MainActivity) getActivity()).isNetworkAvailable()) {
                    // Every search field is copied from the view model, with the travel class
                    // passed as a string and the flight type read back as getIsDirect().
                    FlightsHelper flightsHelper = new FlightsHelper(dashboardViewModel.getDepart(), dashboardViewModel.getDestination(), dashboardViewModel.getDateFrom(), dashboardViewModel.getDateTo(),
                            dashboardViewModel.getIsDirect(), dashboardViewModel.getTravelClassString(), dashboardViewModel.getAdultCount(),
                            dashboardViewModel.getChildrenCount(), dashboardViewModel.getInfantCount());

                    Bundle bundle = new Bundle();
                    // BidFragment reads the search from the "Flight" argument as the JSON text
                    // produced by toJSON().
                    bundle.putString("Flight", flightsHelper.toJSON());
                    LifecycleFragment fragment = new BidFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Replaces the shared dashboard content area and keeps this form on the back
                    // stack, so Back returns to it with the view model's values.
                    transaction.replace(R.id.content_dashboard, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    // Without a connection the form stays as it is and only a toast is shown; an
                    // invalid form does nothing at all on click.
                    ToastHelper.getToaster(getActivity(), "You have to be connected to internet to set a bid").show();
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupViews(View view) {
        // Every widget is looked up in the inflated layout; the listeners and value setup rely on
        // these fields being assigned first.
        acTextViewDepart = view.findViewById(R.id.ac_text_view_depart);
        acTextViewDestination = view.findViewById(R.id.ac_text_view_destination);
        numberPickerAdult = view.findViewById(R.id.number_picker_adult_fellowship);
        numberPickerChildren = view.findViewById(R.id.number_picker_children_fellowship);
        numberPickerInfant = view.findViewById(R.id.number_picker_infant_fellowship);
        radioGroupTicketTypes = view.findViewById(R.id.radio_group_register_gender);
        radioGroupFlightTypes = view.findViewById(R.id.radio_group_flight_type);
        radioGroupTravelClassTypes = view.findViewById(R.id.radio_group_travel_class_type);
        buttonInbound = view.findViewById(R.id.image_button_inbound);
        buttonOutbound = view.findViewById(R.id.image_button_outbound);
        buttonSearchFlights = view.findViewById(R.id.button_search_flights);
        constraintLayoutFlightsMain = view.findViewById(R.id.constraint_layout_flights_main);

    }

    private void setupValues() {
        // Passenger ranges are adults 1 to 5, and children and infants 0 to 5.
        numberPickerAdult.setMinValue(1);
        numberPickerAdult.setMaxValue(5);

        numberPickerInfant.setMinValue(0);
        numberPickerInfant.setMaxValue(5);

        numberPickerChildren.setMinValue(0);
        numberPickerChildren.setMaxValue(5);

        // The model defaults match the pickers' minimums and the first option of each radio group.
        // They are reset on every view creation, while stored dates are kept and shown below.
        dashboardViewModel.setAdultCount(1);
        dashboardViewModel.setChildrenCount(0);
        dashboardViewModel.setInfantCount(0);
        dashboardViewModel.setTicketType(1);
        dashboardViewModel.setTravelClassType(1);
        dashboardViewModel.setFlightType(1);

        // Dates that survive in the view model are redisplayed through DateHelper.formatDate, with
        // the calendar icon removed as after a pick.
        if (dashboardViewModel.getDateFrom() != null) {
            buttonOutbound.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            buttonOutbound.setText(DateHelper.formatDate(dashboardViewModel.getDateFrom()));
        }
        if (dashboardViewModel.getDateTo() != null) {
            buttonInbound.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            buttonInbound.setText(DateHelper.formatDate(dashboardViewModel.getDateTo()));
        }

        // Observed with the fragment as lifecycle owner. Each emission rebuilds the list, so a
        // city X, airport Y and code Z appear as "X - Y, Z". Both fields share one adapter, and
        // the list is also stored in the model.
        dashboardViewModel.getAirports().observe(this, airports -> {

            ArrayList<String> array = new ArrayList<String>();
            for (int i = 0; airports.size() > i; i++) {
                array.add(airports.get(i).getCity() + " - " + airports.get(i).getName() + ", " + airports.get(i).getIata_code());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item, array);
            acTextViewDepart.setAdapter(adapter);
            acTextViewDestination.setAdapter(adapter);
            dashboardViewModel.setAirportsList(array);
        });
        Bundle extras = getArguments();
        if(extras != null){
            // The optional "Depart" argument prefills the departure. setDepart is called
            // explicitly because the text watcher is attached only later in onCreateView and would
            // not record this value.
            acTextViewDepart.setText(getArguments().getString("Depart"));
            dashboardViewModel.setDepart(getArguments().getString("Depart"));
        }
    }
}
