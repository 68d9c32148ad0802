/*
 * Drives the flight search form, binding the airport fields, passenger pickers, three radio groups
 * and two date buttons to a FlightsViewModel that holds every chosen value. Each input listener
 * writes its value into the view model and then reruns validateData to tint the search button, so
 * the tint follows the latest state. Airport suggestions arrive through LiveData and are also
 * stored in the view model, because validation needs them. The inbound date button is enabled only
 * for the second ticket type once an outbound date exists, and its picker range starts at that
 * date. A valid search is packed as JSON and handed to a BidFragment.
 */
package arena.ticket.air.airticketarena.views.flights;

import android.app.DatePickerDialog;
import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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

/**
 * Extends LifecycleFragment so the fragment itself can be passed as the LifecycleOwner to
 * LiveData.observe in setupValues.
 */
public class FlightsFragment extends LifecycleFragment {
    private static final String TAG = FlightsFragment.class.getSimpleName();
    /**
     * Shared by both date buttons; each click replaces it with a new dialog, so only the most
     * recent one is referenced.
     */
    private DatePickerDialog datePickerDialog;
    private NumberPicker numberPickerAdult;
    private NumberPicker numberPickerChildren;
    private NumberPicker numberPickerInfant;
    /**
     * Obtained through ViewModelProviders, so it outlives view recreation and keeps stored values
     * while the views are rebuilt.
     */
    private FlightsViewModel flightsViewModel;
    private RadioGroup radioGroupTravelClassTypes;
    private RadioGroup radioGroupFlightTypes;
    private RadioGroup radioGroupTicketTypes;
    private Button buttonSearchFlights;
    private Button buttonInbound;
    private Button buttonOutbound;
    private AutoCompleteTextView acTextViewDepart;
    private AutoCompleteTextView acTextViewDestination;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setTitle(getResources().getString(R.string.flights_fragment));
        View v = inflater.inflate(R.layout.fragment_search_flights, container, false);
        // Order matters: the view model must exist before setupValues writes defaults into it, and
        // the views must be found before setupValues and the listeners use them. Listeners are
        // attached last, so the Depart text set in setupValues does not trigger the text watcher.
        setupViewModel();
        setupViews(v);
        setupValues();
        setupClickListeners();
        return v;
    }

    private void setupViewModel() {
        TicketsApplication ticketsApplication = (TicketsApplication) getActivity().getApplication();
        // The view model is scoped to this fragment and built by MainFactory from the application,
        // so the host's application must be a TicketsApplication or the cast fails.
        flightsViewModel = ViewModelProviders.of(this, new MainFactory(ticketsApplication))
                .get(FlightsViewModel.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setupClickListeners() {

        // Only afterTextChanged acts. Each edit, typed or picked from the suggestions, stores the
        // full text as the departure, which validateData accepts only when it exactly equals one
        // of the airport strings.
        acTextViewDepart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                flightsViewModel.setDepart(editable.toString());
                // The tint is first reset to disabled and then switched to enabled only if
                // validation passes. Every input change below repeats this two-step pattern, so
                // any edit that makes the form invalid greys the button again.
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
                if (flightsViewModel.validateData()) {
                    buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                }
            }
        });
        acTextViewDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The destination is stored as typed; validateData only checks that it is not
                // empty, not that it matches an airport.
                flightsViewModel.setDestination(editable.toString());
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
                if (flightsViewModel.validateData()) {
                    buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                }
            }
        });
        // All buttons are greyed first and then the checked one is highlighted, so exactly one
        // label carries the selected colour.
        radioGroupTravelClassTypes.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            for (int y = 0; y < radioGroup.getChildCount(); y++) {
                ((RadioButton) radioGroup.getChildAt(y)).setTextColor(getResources().getColor(R.color.PrimaryPaletDisabledBlured));
            }
            int radioButtonID = radioGroup.getCheckedRadioButtonId();
            View radioButton = radioGroup.findViewById(radioButtonID);
            // Position in the group, not the view id, decides the value: index 0 is stored as
            // class 1 and index 3 as class 4, which getTravelClassString maps to First.
            int id = radioGroup.indexOfChild(radioButton);
            ((RadioButton) radioGroup.getChildAt(id)).setTextColor(getResources().getColor(R.color.PrimaryPaletSelected));
            flightsViewModel.setTravelClassType(radioGroup.indexOfChild(radioButton) + 1);
            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
            if (flightsViewModel.validateData()) {
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
            }
        });
        radioGroupFlightTypes.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            for (int y = 0; y < radioGroup.getChildCount(); y++) {

                ((RadioButton) radioGroup.getChildAt(y)).setTextColor(getResources().getColor(R.color.PrimaryPaletDisabledBlured));
            }
            int radioButtonID = radioGroup.getCheckedRadioButtonId();
            View radioButton = radioGroup.findViewById(radioButtonID);
            int id = radioGroup.indexOfChild(radioButton);
            ((RadioButton) radioGroup.getChildAt(id)).setTextColor(getResources().getColor(R.color.PrimaryPaletSelected));
            // Index 0 is stored as 1, which getIsDirect reports as true; index 1 is stored as 2,
            // which it reports as false.
            flightsViewModel.setFlightType(radioGroup.indexOfChild(radioButton) + 1);
            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
            if (flightsViewModel.validateData()) {
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
            }
        });
        radioGroupTicketTypes.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            for (int y = 0; y < radioGroup.getChildCount(); y++) {
                ((RadioButton) radioGroup.getChildAt(y)).setTextColor(getResources().getColor(R.color.PrimaryPaletDisabledBlured));
            }
            int radioButtonID = radioGroup.getCheckedRadioButtonId();
            View radioButton = radioGroup.findViewById(radioButtonID);
            int id = radioGroup.indexOfChild(radioButton);

            // Index 1 is the button stored as ticket type 2, the only type for which
            // validateDateTo requires an inbound date. The inbound picker also needs an outbound
            // date, because its range is computed from it.
            if (id == 1 && HelperFunctions.notEmpty(flightsViewModel.getDateFrom())) {
                buttonInbound.setEnabled(true);
                buttonInbound.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_date_range, 0, 0);
            } else {
                buttonInbound.setEnabled(false);
                buttonInbound.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_date_range_blured, 0, 0);
            }
            ((RadioButton) radioGroup.getChildAt(id)).setTextColor(getResources().getColor(R.color.PrimaryPaletSelected));
            // Storing type 1 here also clears any inbound date inside setTicketType, so switching
            // back to the first button leaves no return date in the view model.
            flightsViewModel.setTicketType(radioGroup.indexOfChild(radioButton) + 1);
            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
            if (flightsViewModel.validateData()) {
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
            }
        });
        buttonOutbound.setOnClickListener(view -> {
            // Today only seeds the dialog's initial date; the limits set below decide which dates
            // can actually be chosen.
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // current year
            int mMonth = c.get(Calendar.MONTH); // current month
            int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
            datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, hence the +1: the fifth day of month index 2 is
                    // shown as 5.3 followed by the year.
                    buttonOutbound.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
                    // Clearing the compound drawables removes the calendar icon once a date is
                    // shown.
                    buttonOutbound.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // Built unpadded as year-month-day, so month index 2 and day 5 give year-3-5;
                    // DateHelper then reformats it before it is stored.
                    String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    flightsViewModel.setDateFrom(DateHelper.formatDateForFlights(date));
                    // An inbound date before the new outbound date is dropped, to be picked again.
                    if (flightsViewModel.getDateTo() != null && flightsViewModel.getDateTo().compareTo(flightsViewModel.getDateFrom()) < 0) {
                        flightsViewModel.setDateTo(null);
                        buttonInbound.setText(R.string.inbound);
                    }
                    buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
                    if (flightsViewModel.validateData()) {
                        buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                    }
                    // Inbound availability is rechecked here because a departure date now exists.
                    // It needs the same two conditions as the ticket-type listener.
                    if (HelperFunctions.notEmpty(flightsViewModel.getDateFrom()) && flightsViewModel.getTicketType() == 2) {
                        buttonInbound.setEnabled(true);
                        buttonInbound.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_date_range, 0, 0);
                    } else {
                        buttonInbound.setEnabled(false);
                        buttonInbound.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_date_range_blured, 0, 0);
                    }
                }
            }, mYear, mMonth, mDay);
            // Limits are whole-day offsets from one second before the current time, so they follow
            // the current time of day rather than midnight.
            long now = System.currentTimeMillis() - 1000;
            // departure can be picked from 3 days up to 14 days ahead
            datePickerDialog.getDatePicker().setMinDate(now + (DateUtils.DAY_IN_MILLIS * 3));
            datePickerDialog.getDatePicker().setMaxDate(now + (DateUtils.DAY_IN_MILLIS * 14));

            datePickerDialog.show();
        });
        buttonInbound.setOnClickListener(view -> {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // current year
            int mMonth = c.get(Calendar.MONTH); // current month
            int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
            // No comparison with the outbound date is made when a date is set, because the
            // picker's minimum is already that date.
            datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    buttonInbound.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
                    buttonInbound.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    flightsViewModel.setDateTo(DateHelper.formatDateForFlights(date));
                    buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
                    if (flightsViewModel.validateData()) {
                        buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                    }
                }
            }, mYear, mMonth, mDay);
            // The return range runs from the chosen departure date to 14 days after it.
            long now = DateHelper.formatDateToLong(flightsViewModel.getDateFrom());
            // DateHelper converts the stored outbound string back to milliseconds to serve as the
            // lower bound.
            datePickerDialog.getDatePicker().setMinDate(now);
            datePickerDialog.getDatePicker().setMaxDate(now + (DateUtils.DAY_IN_MILLIS * 14));
            datePickerDialog.show();
        });
        // The listener reads numberPicker.getValue(), which equals newVal. Counts stay within the
        // limits set in setupValues: one to five adults, and zero to five children or infants.
        numberPickerAdult.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            flightsViewModel.setAdultCount(numberPicker.getValue());
            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
            if (flightsViewModel.validateData()) {
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
            }
        });
        numberPickerChildren.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            flightsViewModel.setChildrenCount(numberPicker.getValue());
            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
            if (flightsViewModel.validateData()) {
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
            }
        });
        numberPickerInfant.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            flightsViewModel.setInfantCount(numberPicker.getValue());
            buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
            if (flightsViewModel.validateData()) {
                buttonSearchFlights.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
            }
        });
        // The search runs only when the form validates, so clicking the greyed button does
        // nothing. The network check is asked of the host, which must be a MainActivity for the
        // cast to succeed.
        buttonSearchFlights.setOnClickListener(view -> {
            if (flightsViewModel.validateData()) {
                if (((MainActivity) getActivity()).isNetworkAvailable()) {
                    // FlightsHelper receives the locations and dates as stored, the direct flag as
                    // the text true or false, the class name from getTravelClassString, and the
                    // three passenger counts.
                    FlightsHelper flightsHelper = new FlightsHelper(
                            flightsViewModel.getDepart(),
                            flightsViewModel.getDestination(),
                            flightsViewModel.getDateFrom(),
                            flightsViewModel.getDateTo(),
                            flightsViewModel.getIsDirect(),
                            flightsViewModel.getTravelClassString(),
                            flightsViewModel.getAdultCount(),
                            flightsViewModel.getChildrenCount(),
                            flightsViewModel.getInfantCount()
                    );
                    Bundle bundle = new Bundle();
                    // The whole search goes to the next screen as one JSON string under the key
                    // Flight, so BidFragment must read it with that key.
                    bundle.putString("Flight", flightsHelper.toJSON());

                    BidFragment fragment = new BidFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    // The form is replaced in the content_dashboard container and the transaction
                    // is put on the back stack, so pressing back returns to this form.
                    fragmentTransaction.replace(R.id.content_dashboard, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else if (!Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
                    ToastHelper.getToaster(getActivity(), "You have to be connected to internet to set a bid").show();
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupViews(View v) {
        // findViewById returns a generic view type here, so each id must point at a view of the
        // declared field type or the assignment fails at run time.
        acTextViewDepart = v.findViewById(R.id.ac_text_view_depart);
        acTextViewDestination = v.findViewById(R.id.ac_text_view_destination);
        numberPickerAdult = v.findViewById(R.id.number_picker_adult_fellowship);
        numberPickerChildren = v.findViewById(R.id.number_picker_children_fellowship);
        numberPickerInfant = v.findViewById(R.id.number_picker_infant_fellowship);
        // Ticket types come from the group with this id.
        radioGroupTicketTypes = v.findViewById(R.id.radio_group_register_gender);
        radioGroupFlightTypes = v.findViewById(R.id.radio_group_flight_type);
        radioGroupTravelClassTypes = v.findViewById(R.id.radio_group_travel_class_type);
        buttonInbound = v.findViewById(R.id.image_button_inbound);
        buttonOutbound = v.findViewById(R.id.image_button_outbound);
        buttonSearchFlights = v.findViewById(R.id.button_search_flights);
    }

    private void setupValues() {
        // Pickers get their bounds here, and the view model gets matching defaults of one adult,
        // no children and no infants, so the stored counts agree with what the pickers show.
        numberPickerAdult.setMinValue(1);
        numberPickerAdult.setMaxValue(5);
        numberPickerInfant.setMinValue(0);
        numberPickerInfant.setMaxValue(5);
        numberPickerChildren.setMinValue(0);
        numberPickerChildren.setMaxValue(5);
        flightsViewModel.setAdultCount(1);
        flightsViewModel.setChildrenCount(0);
        flightsViewModel.setInfantCount(0);
        // All three type codes are reset to 1 each time the view is built. Because
        // setTicketType(1) clears the inbound date, the form always starts as the first ticket
        // type with no return date.
        flightsViewModel.setTicketType(1);
        flightsViewModel.setTravelClassType(1);
        flightsViewModel.setFlightType(1);
        // A departure date kept by the view model across view recreation is shown on its button in
        // place of the calendar icon.
        if (flightsViewModel.getDateFrom() != null) {
            buttonOutbound.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            buttonOutbound.setText(DateHelper.formatDate(flightsViewModel.getDateFrom()));
        }
        if (flightsViewModel.getDateTo() != null) {
            buttonInbound.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            buttonInbound.setText(DateHelper.formatDate(flightsViewModel.getDateTo()));
        }
        // Each airport becomes one "City - Name, IATA" line, and both text fields share the
        // adapter. The same list goes to the view model, because validateData accepts a departure
        // only if it is exactly one of these lines; until this runs the list is null and
        // validation fails.
        flightsViewModel.getAirports().observe(this, airports -> {
            ArrayList<String> array = new ArrayList<>();
            for (int i = 0; airports.size() > i; i++) {
                array.add(airports.get(i).getCity() + " - " + airports.get(i).getName() + ", " + airports.get(i).getIata_code());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item, array);
            acTextViewDepart.setAdapter(adapter);
            acTextViewDestination.setAdapter(adapter);
            flightsViewModel.setAirportsList(array);
        });
        // An optional Depart argument pre-fills the departure. It is copied into the view model
        // directly because the text watcher is attached only after this method returns.
        Bundle extras = getArguments();
        if (extras != null) {
            acTextViewDepart.setText(getArguments().getString("Depart"));
            flightsViewModel.setDepart(getArguments().getString("Depart"));
        }

    }
}
