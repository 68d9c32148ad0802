/*
 * Collects a user's registration details in a form, copies each edit into a view model scoped to
 * this fragment, and sends the form to the user service when the register button is pressed.
 * onCreateView wires things in a fixed order: first the view model, then the views and the shared
 * loading dialog, then the listeners, which use both. After every input change, the register
 * button is tinted as disabled and then tinted as enabled again if the view model's validateData
 * passes, so the tint only signals validity. A successful registration shows a toast and replaces
 * this fragment with the login screen, passing on an isFromBid flag taken from the arguments.
 */
package arena.ticket.air.airticketarena.views.authenticate.register;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.TicketsApplication;
import arena.ticket.air.airticketarena.helpers.ApiHelper;
import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.helpers.ToastHelper;
import arena.ticket.air.airticketarena.injections.MainFactory;
import arena.ticket.air.airticketarena.models.User;
import arena.ticket.air.airticketarena.views.authenticate.login.LoginFragment;
import arena.ticket.air.airticketarena.views.main.MainActivity;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterFragment extends LifecycleFragment {

    /**
     * Holds the form's current values. Every listener writes here before validating, and the
     * register click reads all values back from here rather than from the views.
     */
    private RegisterViewModel registerViewModel;
    private EditText nameEditText;
    private EditText emailEditText;
    private EditText nicknameEditText;
    private EditText passwordEditText;
    private EditText confirmPasswordEditText;
    private EditText surnameEditText;
    private CheckBox conditionsCheckBox;
    private Button buttonRegister;
    private Button buttonDateOfBirth;
    private TextView errorTextView;
    private DatePickerDialog datePickerDialog;
    /**
     * The shared loading dialog, created in setupViews. It must exist by the time onDestroyView
     * runs, because that method dismisses it without a null check.
     */
    private ProgressDialog dialog;
    private RadioGroup radioGroupGender;
    private TextView TOSTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is set each time the view is created, so it is applied again after a
        // configuration change.
        getActivity().setTitle(getResources().getString(R.string.register_fragment));
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Both this call and setupViews must run before setupClickListeners: its lambdas call
        // registerViewModel, and the listeners are attached to the views that setupViews looks up.
        setupViewModel();
        setupViews(view);
        setupClickListeners();
        return view;
    }

    /**
     * The loading dialog goes with the view, so turning the phone mid-request leaks no window.
     */
    @Override
    public void onDestroyView() {
        dialog.dismiss();
        super.onDestroyView();
    }

    private void setupViewModel() {
        TicketsApplication ticketsApplication = (TicketsApplication) getActivity().getApplication();
        // ViewModelProviders keys the instance to this fragment, so the same RegisterViewModel
        // comes back after a configuration change. The application object is cast to
        // TicketsApplication to build the factory, so it must be of that class.
        registerViewModel = ViewModelProviders.of(this, new MainFactory(ticketsApplication)).get(RegisterViewModel.class);
    }

    private void setupViews(View view) {
        nameEditText = view.findViewById(R.id.edit_text_register_name);
        surnameEditText = view.findViewById(R.id.edit_text_register_surname);
        emailEditText = view.findViewById(R.id.edit_text_register_email);
        nicknameEditText = view.findViewById(R.id.edit_text_register_nickname);
        passwordEditText = view.findViewById(R.id.edit_text_register_password);
        confirmPasswordEditText = view.findViewById(R.id.edit_text_repeat_register_password);
        buttonRegister = view.findViewById(R.id.button_register);
        conditionsCheckBox = view.findViewById(R.id.check_box_conditions);
        errorTextView = view.findViewById(R.id.text_view_register_error);
        buttonDateOfBirth = view.findViewById(R.id.button_register_date_of_birth);
        radioGroupGender = view.findViewById(R.id.radio_group_register_gender);
        TOSTextView = view.findViewById(R.id.text_view_tos);
        // The loading dialog is built once here and reused. Only the register click shows it;
        // every branch of that handler dismisses it, and so does onDestroyView.
        dialog = HelperFunctions.showLoadingDialog(getActivity(), getString(R.string.register_loader));
    }

    /**
     * Every input listener below follows the same three steps: store the new value in the view
     * model, tint the register button as disabled, then restore the enabled tint only if
     * validateData accepts the whole form. Tinting does not block clicks, so the register handler
     * validates again.
     */
    private void setupClickListeners() {
        TOSTextView.setOnClickListener(view -> {
            // Opens the terms-of-service address, held in a string resource, in whichever activity
            // handles ACTION_VIEW for it.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(getString(R.string.web_tos)));
            startActivity(i);
        });
        conditionsCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Reads the state from the button itself, which matches the isChecked value passed to
            // this callback.
            registerViewModel.setIsChecked(compoundButton.isChecked());
            buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));

            if (registerViewModel.validateData()) {
                buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
            }
        });
        emailEditText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // afterTextChanged is used because it sees the final text after each edit. The
                // other two callbacks are left empty in every watcher here.
                registerViewModel.setEmail(s.toString());

                buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));

                if (registerViewModel.validateData()) {
                    buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                }
            }
        });
        nameEditText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                registerViewModel.setName(s.toString());

                buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));

                if (registerViewModel.validateData()) {
                    buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                }

            }
        });
        surnameEditText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                registerViewModel.setSurname(s.toString());
                buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));

                if (registerViewModel.validateData()) {
                    buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                }

            }
        });
        nicknameEditText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {

                registerViewModel.setNickname(s.toString());
                buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));

                if (registerViewModel.validateData()) {
                    buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                }
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                registerViewModel.setPassword(s.toString());

                buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));

                if (registerViewModel.validateData()) {
                    buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                }

            }
        });
        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                registerViewModel.setConfirmPassword(s.toString());
                buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));

                if (registerViewModel.validateData()) {
                    buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                }

            }
        });
        radioGroupGender.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Resets every child to the unselected colour before highlighting the checked one. The
            // cast assumes each child of the group is a RadioButton.
            for (int count = 0; count < radioGroup.getChildCount(); count++) {
                ((RadioButton) radioGroup.getChildAt(count)).setTextColor(getResources().getColor(R.color.PrimaryPaletDisabledBlured));
            }
            int radioButtonID = radioGroup.getCheckedRadioButtonId();
            View radioButton = radioGroup.findViewById(radioButtonID);
            int id = radioGroup.indexOfChild(radioButton);
            ((RadioButton) radioGroup.getChildAt(id)).setTextColor(getResources().getColor(R.color.PrimaryPalletDisabled));
            // Gender is stored as the one-based position of the checked button, so the first
            // button gives 1 and the second gives 2.
            registerViewModel.setGender(radioGroup.indexOfChild(radioButton) + 1);

            buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));

            if (registerViewModel.validateData()) {
                buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
            }
        });
        buttonDateOfBirth.setOnClickListener(view -> {
            // Today's year, month and day serve both as the picker's starting date and, shifted
            // back, as its upper limit.
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            datePickerDialog = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {

                        @RequiresApi(api = Build.VERSION_CODES.O)
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // DatePicker months are zero-based, hence the +1. For example,
                            // dayOfMonth 5 with monthOfYear 2 shows as 5/3/ followed by the year.
                            buttonDateOfBirth.setText((dayOfMonth) + "/" + (monthOfYear + 1) + "/" + year);

                            // The stored form is year-month-day with no zero padding, so the same
                            // pick becomes the year followed by -3-5, not -03-05.
                            String dateOfBirth = year + "-" + (monthOfYear + 1) + "-" + (dayOfMonth);
                            registerViewModel.setDateOfBirth(dateOfBirth);
                            buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));

                            if (registerViewModel.validateData()) {
                                buttonRegister.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
                            }
                        }
                    }, mYear, mMonth, mDay);
            // Users must be at least 18 years old
            c.set(mYear - 18, mMonth, mDay);
            // The limit is the current day and month exactly eighteen years back, so someone whose
            // eighteenth birthday is today can still pick their date of birth.
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            datePickerDialog.show();

        });

        buttonRegister.setOnClickListener(view -> {
            // The dialog is shown before any check, so each of the three branches below must
            // dismiss it.
            dialog.show();

            // Assumes the hosting activity is MainActivity; any other host would fail this cast.
            if (((MainActivity) getActivity()).isNetworkAvailable()) {

                // Needed because the tint alone does not block clicks. An invalid form only closes
                // the dialog and shows no message.
                if (registerViewModel.validateData()) {
                    // The request runs asynchronously. On Android, Retrofit delivers onResponse or
                    // onFailure on the main thread, so these callbacks can touch the views.
                    registerViewModel.getUserService().register(registerViewModel.getEmail(), registerViewModel.getPassword(), registerViewModel.getConfirmPassword(), registerViewModel.getName(), registerViewModel.getSurname(), registerViewModel.getNickname(), registerViewModel.getDateOfBirth(), registerViewModel.getGender()).enqueue(new Callback<ApiHelper<User>>() {
                        @Override
                        public void onResponse(Call<ApiHelper<User>> call, Response<ApiHelper<User>> response) {
                            // Dismissed before the isAdded check so the dialog closes even when
                            // the form is gone.
                            dialog.dismiss();
                            // The user may have turned the phone or left meanwhile; the form is
                            // then gone and is not changed.
                            if (!isAdded()) {
                                return;
                            }

                            // Success needs both a 2xx HTTP status and a true success flag in the
                            // body. A non-2xx reply or a false flag shows the error text instead.
                            if (response.isSuccessful() && response.body().getSuccess()) {
                                ToastHelper.getToaster(getActivity(), getString(R.string.email_sent)).show();
                                Bundle extras = getArguments();

                                // When the form was opened with isFromBid set, the login screen
                                // receives the same flag under the same key; otherwise it gets no
                                // arguments.
                                if (extras != null && getArguments().getBoolean("isFromBid")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isFromBid", true);
                                    LifecycleFragment fragment = new LoginFragment();
                                    fragment.setArguments(bundle);
                                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                    transaction.replace(R.id.content_dashboard, fragment);
                                    // Adding the transaction to the back stack lets Back return to
                                    // this registration form.
                                    transaction.addToBackStack(null);
                                    transaction.commit();
                                } else {
                                    LifecycleFragment fragment = new LoginFragment();
                                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                    transaction.replace(R.id.content_dashboard, fragment);
                                    transaction.addToBackStack(null);
                                    transaction.commit();

                                }
                            } else {
                                errorTextView.setText(getResources().getString(R.string.registration_failed));
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiHelper<User>> call, Throwable t) {
                            // Covers transport and conversion failures, where no response was
                            // received. The error is shown only while the form is there.
                            if (isAdded()) {
                                errorTextView.setText(getResources().getString(R.string.registration_failed));
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    dialog.dismiss();
                }

            } else {
                dialog.dismiss();
                ToastHelper.getToaster(getActivity(), "You have to be connected to internet to sign up").show();
            }
        });
    }
}
