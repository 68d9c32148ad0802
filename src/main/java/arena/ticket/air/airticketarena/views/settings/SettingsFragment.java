/*
 * Shows and edits the signed-in user's profile. onCreateView gets the SettingsViewModel, binds the
 * views, wires the buttons and only then starts loadUser, so the fields exist before the load
 * fills them. The date of birth is kept in the dateOfBirth field in API form and is set both by
 * the loaded profile and by the date picker, while the button shows it in display form. Saving
 * reads the texts and that field, sends them with the gender position through the user service,
 * and reports the outcome with a toast.
 */
package arena.ticket.air.airticketarena.views.settings;

import android.app.DatePickerDialog;
import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.TicketsApplication;
import arena.ticket.air.airticketarena.helpers.ApiHelper;
import arena.ticket.air.airticketarena.helpers.DateHelper;
import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.helpers.ToastHelper;
import arena.ticket.air.airticketarena.injections.MainFactory;
import arena.ticket.air.airticketarena.models.User;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's profile, loaded with GET users and saved with PUT users.
 */
public class SettingsFragment extends LifecycleFragment {

    private EditText editTextName;
    private EditText editTextSurname;
    private EditText editTextNickname;
    private EditText editTextEmail;
    private Button buttonDateOfBirth;
    private Button buttonSave;
    private RadioGroup radioGroupGender;
    /**
     * Kept in the API's year-month-day form; only the button text uses the display form. For
     * example, 2019-03-05 here shows as 5.3.2019.
     */
    private String dateOfBirth;

    private SettingsViewModel settingsViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setTitle(getResources().getString(R.string.settings_fragment));
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        TicketsApplication ticketsApplication = (TicketsApplication) getActivity().getApplication();
        // Passing this fragment as the owner scopes the ViewModel to the fragment, and MainFactory
        // builds it from the application.
        settingsViewModel = ViewModelProviders.of(this, new MainFactory(ticketsApplication)).get(SettingsViewModel.class);

        setupViews(view);
        setupClickListeners();
        // Runs last so that the views loadUser writes into are already bound.
        loadUser();
        return view;
    }

    private void setupViews(View view) {
        editTextName = view.findViewById(R.id.edit_text_settings_name);
        editTextSurname = view.findViewById(R.id.edit_text_settings_surname);
        editTextNickname = view.findViewById(R.id.edit_text_register_nickname);
        editTextEmail = view.findViewById(R.id.edit_text_settings_email);
        buttonDateOfBirth = view.findViewById(R.id.button_register_date_of_birth);
        radioGroupGender = view.findViewById(R.id.radio_group_register_gender);
        buttonSave = view.findViewById(R.id.button_save_settings);
    }

    private void loadUser() {
        settingsViewModel.getUserService().getUser().enqueue(new Callback<ApiHelper<User>>() {
            @Override
            public void onResponse(Call<ApiHelper<User>> call, Response<ApiHelper<User>> response) {
                // A failed HTTP status or a body whose success flag is false leaves the fields
                // unchanged and shows no message. isAdded stops the callback from writing into
                // views once the fragment has left its activity.
                if (response.isSuccessful() && response.body().getSuccess() && isAdded()) {
                    User user = response.body().getData();
                    editTextName.setText(user.getName());
                    editTextSurname.setText(user.getSurname());
                    editTextNickname.setText(user.getNickname());
                    editTextEmail.setText(user.getEmail());
                    dateOfBirth = user.getDateOfBirth();
                    buttonDateOfBirth.setText(DateHelper.formatDate(dateOfBirth));
                    // Gender is 1-based: child 0 is 1 and child 1 is 2.
                    ((RadioButton) radioGroupGender.getChildAt(user.getGender() == 2 ? 1 : 0)).setChecked(true);
                }
            }

            @Override
            public void onFailure(Call<ApiHelper<User>> call, Throwable t) {
                // Only network-level failures reach this method; a non-success reply is handled
                // silently above.
                ToastHelper.getFailedToaster(getActivity()).show();
            }
        });
    }

    private void setupClickListeners() {
        buttonDateOfBirth.setOnClickListener(view -> {
            // The picker opens on today's date.
            Calendar c = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (picker, year, monthOfYear, dayOfMonth) -> {
                // DatePicker months start at 0, hence the +1, and the helper pads the parts. For
                // example, picking 5 March 2019 gives 2019-3-5 and then 2019-03-05.
                dateOfBirth = DateHelper.formatDateForFlights(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                buttonDateOfBirth.setText(DateHelper.formatDate(dateOfBirth));
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            // Ends the range one second before now, so no future day can be picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        });

        buttonSave.setOnClickListener(view -> {
            String[] userData = {editTextEmail.getText().toString(), editTextName.getText().toString(),
                    editTextSurname.getText().toString(), editTextNickname.getText().toString(), dateOfBirth};
            // Any null or blank entry, including a date that was never loaded or picked, stops the
            // save without a message.
            if (!HelperFunctions.notEmpty(userData)) {
                return;
            }
            // Gender is the checked button's position plus one: the first button gives 1 and the
            // second gives 2, matching the mapping used when loading.
            int gender = radioGroupGender.indexOfChild(radioGroupGender.findViewById(radioGroupGender.getCheckedRadioButtonId())) + 1;
            // userData holds email, name, surname and nickname in slots 0 to 3, the order in which
            // updateUser takes them.
            settingsViewModel.getUserService().updateUser(userData[0], userData[1], userData[2], userData[3], dateOfBirth, gender)
                    .enqueue(new Callback<User>() {
                        @Override
                        public void onResponse(Call<User> call, Response<User> response) {
                            // Only the HTTP status decides the toast here; unlike loading, this
                            // does not read a success flag in the body.
                            if (response.isSuccessful()) {
                                ToastHelper.getSuccessToaster(getActivity()).show();
                            } else {
                                ToastHelper.getFailedToaster(getActivity()).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<User> call, Throwable t) {
                            ToastHelper.getFailedToaster(getActivity()).show();
                        }
                    });
        });
    }
}
