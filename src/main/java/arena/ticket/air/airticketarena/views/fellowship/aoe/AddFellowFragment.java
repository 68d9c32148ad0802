/*
 * Shows a form for creating a new fellow or editing an existing one; the fellowId argument picks
 * the mode, and 0 means create. onCreateView shows a loading dialog and wires the widgets. It
 * attaches listeners and then obtains an AddFellowViewModel. In edit mode it fills both the
 * widgets and the view model from the "fellowship" JSON argument. Every edit is copied into the
 * view model, and the save button's tint is reset to reflect validateData. Saving or deleting goes
 * through the view model's FellowService with async Retrofit calls, and success pops the fragment
 * off the back stack.
 */
package arena.ticket.air.airticketarena.views.fellowship.aoe;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.TicketsApplication;
import arena.ticket.air.airticketarena.helpers.ApiHelper;
import arena.ticket.air.airticketarena.helpers.DateHelper;
import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.helpers.ToastHelper;
import arena.ticket.air.airticketarena.injections.MainFactory;
import arena.ticket.air.airticketarena.models.Fellow;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFellowFragment extends LifecycleFragment {

    /**
     * Raw JSON of the fellow being edited; it is read only when fellowId is non-zero.
     */
    private String fellowJson;
    /**
     * Zero means create mode; any other value is the server id used for update and delete.
     */
    private int fellowId;
    private EditText editTextName;
    private EditText editTextNickname;
    private EditText editTextEmail;
    private Button buttonDateOfBirth;
    private Button buttonAddFellow;
    private RadioGroup radioGroupGender;
    private EditText editTextSurname;
    private ImageView imageViewDelete;

    private AddFellowViewModel addFellowViewModel;
    private DatePickerDialog datePickerDialog;
    private ProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Bundle.getInt returns 0 for a missing key, so a fragment opened without an id falls into
        // create mode.
        fellowId = getArguments().getInt("fellowId");
        fellowJson = getArguments().getString("fellowship");
        View view = inflater.inflate(R.layout.fragment_add_fellow, container, false);

        dialog = HelperFunctions.showLoadingDialog(getActivity(), getString(R.string.gathering_fellowship));
        dialog.show();

        // setupViews must run first because the listeners and the prefill both use the widget
        // fields it assigns.
        setupViews(view);
        // The listeners use addFellowViewModel, which is still null here, but they fire only after
        // setupViewModel has assigned it.
        setupClickListeners();
        try {
            setupViewModel();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Obtains the view model through MainFactory, sets the title, and in edit mode copies each
     * JSON field into its widget and into the view model. Calling setText here also fires the
     * TextWatchers, which already push the value into the view model. That is why the view model
     * must be assigned before the first setText.
     */
    private void setupViewModel() throws JSONException {
        TicketsApplication ticketsApplication = (TicketsApplication) getActivity().getApplication();
        addFellowViewModel = ViewModelProviders.of(this, new MainFactory(ticketsApplication)).get(AddFellowViewModel.class);
        String fragmentTitle = getResources().getString(R.string.add_fellow);

        if (fellowId != 0) {
            fragmentTitle = getResources().getString(R.string.edit_fellow);
            JSONObject jsonObject = new JSONObject(fellowJson);
            editTextName.setText(jsonObject.get("name").toString());
            addFellowViewModel.setName(jsonObject.get("name").toString());
            editTextSurname.setText(jsonObject.get("surname").toString());
            addFellowViewModel.setSurname(jsonObject.get("surname").toString());
            editTextNickname.setText(jsonObject.get("nickname").toString());
            addFellowViewModel.setNickname(jsonObject.get("nickname").toString());
            editTextEmail.setText(jsonObject.get("email").toString());
            addFellowViewModel.setEmail(jsonObject.get("email").toString());
            // The button shows the date in the DateHelper format, while the view model keeps the
            // raw string from the JSON.
            buttonDateOfBirth.setText(DateHelper.formatDate(jsonObject.get("date_of_birth").toString()));
            addFellowViewModel.setDateOfBirth(jsonObject.get("date_of_birth").toString());

            // Gender "1" highlights the first radio button and stores 1. Any other value
            // highlights the second button and stores 2.
            if (jsonObject.get("gender").toString().equals("1")) {
                ((RadioButton) radioGroupGender.getChildAt(0)).setTextColor(getResources().getColor(R.color.PrimaryPalletDisabled));
                ((RadioButton) radioGroupGender.getChildAt(1)).setTextColor(getResources().getColor(R.color.PrimaryPaletDisabledBlured));
                addFellowViewModel.setGender(1);
            } else {
                ((RadioButton) radioGroupGender.getChildAt(1)).setTextColor(getResources().getColor(R.color.PrimaryPalletDisabled));
                ((RadioButton) radioGroupGender.getChildAt(0)).setTextColor(getResources().getColor(R.color.PrimaryPaletDisabledBlured));
                addFellowViewModel.setGender(2);
            }

            // The tint is first set to disabled and then switched to enabled only if the prefilled
            // data validates. The click handler checks validateData again, so the tint is only a
            // visual cue.
            buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
            if (addFellowViewModel.validateData()) {
                buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
            }
        }
        dialog.dismiss();

        getActivity().setTitle(fragmentTitle);
        // A new fellow defaults to gender 1, which matches the first radio button that setupViews
        // colours as selected.
        if (fellowId == 0) {
            addFellowViewModel.setGender(1);
        }
    }

    /**
     * Each text field pushes its latest text into the view model after every change and then
     * recomputes the save button tint. Only afterTextChanged does work in these watchers.
     */
    private void setupClickListeners() {
        editTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                addFellowViewModel.setName(editable.toString());
                buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
                if (addFellowViewModel.validateData()) {
                    buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                }
            }
        });

        editTextSurname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                addFellowViewModel.setSurname(editable.toString());
                buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
                if (addFellowViewModel.validateData()) {
                    buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                }
            }
        });

        editTextNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                addFellowViewModel.setNickname(editable.toString());
                buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
                if (addFellowViewModel.validateData()) {
                    buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                }
            }
        });

        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                addFellowViewModel.setEmail(editable.toString());
                buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
                if (addFellowViewModel.validateData()) {
                    buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                }
            }
        });

        // The picker opens on today's date. The chosen date is shown as d/m/yyyy and stored as
        // yyyy-m-d without zero padding. For example, 5 March 2000 arrives as month 2, shows
        // "5/3/2000" and is stored as "2000-3-5".
        buttonDateOfBirth.setOnClickListener(view -> {
            // Get Current Date
            Calendar c = Calendar.getInstance(); 
            int mYear = c.get(Calendar.YEAR); 
            int mMonth = c.get(Calendar.MONTH); 
            int mDay = c.get(Calendar.DAY_OF_MONTH); 

            datePickerDialog = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {
                        @RequiresApi(api = Build.VERSION_CODES.O)
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // DatePicker months are zero-based, hence the +1.
                            buttonDateOfBirth.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            String dateOfBirth = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            addFellowViewModel.setDateOfBirth(dateOfBirth);
                            buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
                            if (addFellowViewModel.validateData()) {
                                buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                            }
                        }
                    }, mYear, mMonth, mDay);
            // The max date is set one second in the past, so today can still be picked but future
            // dates cannot.
            long now = System.currentTimeMillis() - 1000;
            datePickerDialog.getDatePicker().setMaxDate(now);
            datePickerDialog.show();
        });


        // All buttons are first reset to the blurred colour, and then only the checked one is
        // highlighted. Gender is the checked button's index plus one: 1 for the first button, 2
        // for the second.
        radioGroupGender.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            for (int count = 0; count < radioGroup.getChildCount(); count++) {
                ((RadioButton) radioGroup.getChildAt(count)).setTextColor(getResources().getColor(R.color.PrimaryPaletDisabledBlured));
            }
            int radioButtonID = radioGroup.getCheckedRadioButtonId();
            View radioButton = radioGroup.findViewById(radioButtonID);
            int id = radioGroup.indexOfChild(radioButton);
            ((RadioButton) radioGroup.getChildAt(id)).setTextColor(getResources().getColor(R.color.PrimaryPalletDisabled));
            addFellowViewModel.setGender(radioGroup.indexOfChild(radioButton) + 1);
            buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
            if (addFellowViewModel.validateData()) {
                buttonAddFellow.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
            }
        });

        // The delete icon is visible only in edit mode (see setupViews), so fellowId here is a
        // real id. Success needs both an HTTP success and the body's success flag.
        imageViewDelete.setOnClickListener(view -> {
            addFellowViewModel.getFellowService().deleteFellow(fellowId).enqueue(new Callback<ApiHelper<Fellow>>() {
                @Override
                public void onResponse(Call<ApiHelper<Fellow>> call, Response<ApiHelper<Fellow>> response) {
                    if (response.isSuccessful() && response.body().getSuccess()) {
                        getFragmentManager().popBackStack();
                        ToastHelper.getSuccessToaster(getActivity()).show();
                    } else {
                        ToastHelper.getToaster(getActivity(), getString(R.string.can_not_delete_fellow)).show();
                    }
                }

                @Override
                public void onFailure(Call<ApiHelper<Fellow>> call, Throwable t) {
                    ToastHelper.getFailedToaster(getActivity()).show();
                }
            });

        });

        // Nothing happens unless validateData passes. Edit mode sends an update carrying fellowId,
        // and create mode sends a new Fellow without an id. Both build the Fellow from the view
        // model's current values, not from the widgets.
        buttonAddFellow.setOnClickListener(v -> {
            if (addFellowViewModel.validateData()) {
                if (fellowId != 0) {
                    Fellow fellow = new Fellow(addFellowViewModel.getName(), addFellowViewModel.getSurname(), addFellowViewModel.getNickname(), addFellowViewModel.getEmail(), addFellowViewModel.getGender(), addFellowViewModel.getDateOfBirth());
                    fellow.setId(fellowId);
                    addFellowViewModel.getFellowService().updateFellow(fellow).enqueue(new Callback<ApiHelper<Fellow>>() {
                        @Override
                        public void onResponse(Call<ApiHelper<Fellow>> call, Response<ApiHelper<Fellow>> response) {
                            // An update that returns without success leaves the form open without
                            // a toast; only a transport failure shows one.
                            if (response.isSuccessful() && response.body().getSuccess()) {
                                getFragmentManager().popBackStack();
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiHelper<Fellow>> call, Throwable t) {
                            ToastHelper.getFailedToaster(getActivity()).show();
                        }
                    });
                } else {
                    Fellow fellow = new Fellow(addFellowViewModel.getName(), addFellowViewModel.getSurname(), addFellowViewModel.getNickname(), addFellowViewModel.getEmail(), addFellowViewModel.getGender(), addFellowViewModel.getDateOfBirth());
                    addFellowViewModel.getFellowService().createFellow(fellow).enqueue(new Callback<ApiHelper<Fellow>>() {
                        @Override
                        public void onResponse(Call<ApiHelper<Fellow>> call, Response<ApiHelper<Fellow>> response) {
                            if (response.isSuccessful() && response.body().getSuccess()) {
                                ToastHelper.getSuccessToaster(getActivity()).show();
                                getFragmentManager().popBackStack();
                            } else {
                                ToastHelper.getFailedToaster(getActivity()).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiHelper<Fellow>> call, Throwable t) {
                            ToastHelper.getFailedToaster(getActivity()).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds widget fields and marks the first gender button as selected in colour. The delete icon
     * is shown only when editing an existing fellow.
     */
    private void setupViews(View view) {
        buttonAddFellow = view.findViewById(R.id.button_add_fellow);
        editTextName = view.findViewById(R.id.edit_text_settings_name);
        editTextSurname = view.findViewById(R.id.edit_text_settings_surname);
        editTextNickname = view.findViewById(R.id.edit_text_register_nickname);
        editTextEmail = view.findViewById(R.id.edit_text_settings_email);
        buttonDateOfBirth = view.findViewById(R.id.button_register_date_of_birth);
        radioGroupGender = view.findViewById(R.id.radio_group_register_gender);
        imageViewDelete = view.findViewById(R.id.image_view_delete);

        ((RadioButton) radioGroupGender.getChildAt(0)).setTextColor(getResources().getColor(R.color.PrimaryPalletDisabled));
        ((RadioButton) radioGroupGender.getChildAt(1)).setTextColor(getResources().getColor(R.color.PrimaryPaletDisabledBlured));

        if (fellowId != 0) {
            imageViewDelete.setVisibility(View.VISIBLE);
        } else {
            imageViewDelete.setVisibility(View.GONE);
        }
    }
}
