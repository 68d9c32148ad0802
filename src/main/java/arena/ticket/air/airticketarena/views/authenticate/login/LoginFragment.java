/*
 * Builds the login screen, keeps the typed email and password in a LoginViewModel, and signs the
 * user in through the view model's user service when the button is pressed. onCreateView wires
 * things in a fixed order: first the view model, then the views and the loading dialog, then the
 * listeners, which use both. A good login stores the token and replaces the dashboard content with
 * either the fellowship form or the bids list, chosen by an "isFromBid" argument. The sign-up link
 * follows the same choice.
 */
package arena.ticket.air.airticketarena.views.authenticate.login;

import android.app.ProgressDialog;
import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.TicketsApplication;
import arena.ticket.air.airticketarena.helpers.HelperFunctions;
import arena.ticket.air.airticketarena.helpers.ToastHelper;
import arena.ticket.air.airticketarena.injections.MainFactory;
import arena.ticket.air.airticketarena.models.LoggedUser;
import arena.ticket.air.airticketarena.views.authenticate.register.RegisterFragment;
import arena.ticket.air.airticketarena.views.bid.index.BidsFragment;
import arena.ticket.air.airticketarena.views.fellowship.AddFellowshipFragment;
import arena.ticket.air.airticketarena.views.main.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by a MainActivity whose layout has a content_dashboard container, since the login
 * click casts the activity and every navigation replaces that container.
 */
public class LoginFragment extends LifecycleFragment {

    private Button buttonLogin;

    private EditText emailEditText;
    private EditText passwordEditText;

    private TextView signUpTextView;
    private TextView errorTextView;
    private TextView textViewForgotPassword;

    /**
     * Made once per view in setupViews, and shown while a login attempt is in flight.
     */
    private ProgressDialog dialog;

    /**
     * Scoped to this fragment rather than to its views, so it outlives onDestroyView.
     */
    private LoginViewModel loginViewModel;


    @Override
    public View onCreateView(LayoutInflater inflater,
                                @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {

        getActivity().setTitle(getResources().getString(R.string.login_fragment));


        View v = inflater.inflate(R.layout.fragment_login, container, false);

        // Must run before setupClickListeners, because the watchers and the click handler call
        // loginViewModel directly.
        setupViewModel();

        setupViews(v);

        // Relies on setupViews having filled every view field and the dialog; run earlier, it
        // would dereference null fields.
        setupClickListeners();

        return v;
    }

    /**
     * The loading dialog goes with the view, so turning the phone mid-request leaks no window.
     */
    @Override
    public void onDestroyView() {
        dialog.dismiss();
        super.onDestroyView();
    }

    private void setupViewModel()
    {
        TicketsApplication ticketsApplication = (TicketsApplication)getActivity().getApplication();
        // The provider keeps the view model in this fragment's store, so a fragment recreated
        // after a rotation gets the same instance back. The factory is only used when no instance
        // exists yet.
        loginViewModel = ViewModelProviders.of(this, new MainFactory(ticketsApplication)).get(LoginViewModel.class);

    }

    private void setupClickListeners() {

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Each edit pushes the whole current text into the view model, so it always
                // matches what the field shows.
                loginViewModel.setEmail(editable.toString());
                // The tint is first set to disabled and only switched back to enabled when
                // validateData passes. This is only a look: the button stays clickable, and the
                // click handler checks validateData again.
                buttonLogin.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
                if(loginViewModel.validateData())
                    buttonLogin.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The same steps as the email watcher, applied to the password field.
                loginViewModel.setPassword(editable.toString());
                buttonLogin.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors_disabled)));
                if(loginViewModel.validateData())
                    buttonLogin.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_colors)));
            }
        });

        buttonLogin.setOnClickListener(view -> {

            // Shown before any check, so each of the three branches below must dismiss it.
            dialog.show();
            // This cast requires the host activity to be a MainActivity.
            if(((MainActivity)getActivity()).isNetworkAvailable()) {
                // When the data fails validation, the dialog just closes: no request is sent and
                // errorTextView is left unchanged.
                if (loginViewModel.validateData()) {

                    // enqueue sends the call in the background, so the callbacks below can run
                    // after this view is gone. That is why the isAdded checks come before anything
                    // touches the fragment.
                    loginViewModel.getUserService().login(loginViewModel.getEmail(), loginViewModel.getPassword()).enqueue(new Callback<LoggedUser>() {
                        @Override
                        public void onResponse(Call<LoggedUser> call, Response<LoggedUser> response) {

                            dialog.dismiss();
                            if (response.isSuccessful()) {

                                // A successful status with a null token counts as a failed login,
                                // the same as an error status.
                                if (response.body().getToken() != null) {

                                    loginViewModel.saveToken(response.body().getToken());
                                    // The user may have turned the phone or left meanwhile: the
                                    // token is kept, and the screen that is gone is not changed.
                                    if (!isAdded()) {
                                        return;
                                    }

                                    Bundle extras = getArguments();
                                    // getBoolean returns false when the key is absent, so only an
                                    // explicit true takes the fellowship route.
                                    if (extras != null && getArguments().getBoolean("isFromBid")) {
                                        // The flag is passed on so the next screen also knows the
                                        // flow started from a bid.
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isFromBid",true);
                                        LifecycleFragment fragment = new AddFellowshipFragment();
                                        fragment.setArguments(bundle);
                                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                        transaction.replace(R.id.content_dashboard, fragment);
                                        // Adding the transaction to the back stack means Back
                                        // returns to this login screen.
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    } else {
                                        LifecycleFragment fragment = new BidsFragment();
                                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                        transaction.replace(R.id.content_dashboard, fragment);
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    }
                                } else if (isAdded()) {

                                    errorTextView.setText(getResources().getString(R.string.authentication_failed));
                                }

                            } else if (isAdded()) {

                                // Any status outside 200–299, for example 401, shows the same
                                // authentication-failed text.
                                errorTextView.setText(getResources().getString(R.string.authentication_failed));
                            }


                        }

                        @Override
                        public void onFailure(Call<LoggedUser> call, Throwable t) {

                            // A failed call closes the dialog and, while the screen is there,
                            // shows the failure toast. errorTextView keeps whatever text it had
                            // before.
                            dialog.dismiss();
                            if (isAdded()) {
                                ToastHelper.getFailedToaster(getActivity()).show();
                            }
                        }
                    });
                } else {
                    dialog.dismiss();
                }
            }else{
                // With no network, the dialog closes at once and a toast explains why; no request
                // is made.
                dialog.dismiss();
                ToastHelper.getToaster(getActivity(),"You have to be connected to internet to sign in").show();
            }

        });

        signUpTextView.setOnClickListener(view -> {
            Bundle extras = getArguments();
            // The same routing rule as after a good login: when "isFromBid" is true, the register
            // screen gets the flag too.
            if (extras != null && getArguments().getBoolean("isFromBid")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromBid",true);
                LifecycleFragment fragment = new RegisterFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_dashboard, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                LifecycleFragment fragment = new RegisterFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_dashboard, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        textViewForgotPassword.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The reset page's address comes from a string resource and opens in whatever app
            // handles ACTION_VIEW for it.
            intent.setData(Uri.parse(getString(R.string.web_forgot_password)));
            startActivity(intent);
        });
    }

    private void setupViews(View view) {

        // Views are looked up on the inflated view, because getView() still returns null until
        // onCreateView returns.
        emailEditText           = view.findViewById(R.id.edit_text_login_email);
        passwordEditText        = view.findViewById(R.id.edit_text_login_password);
        buttonLogin             = view.findViewById(R.id.button_login);
        signUpTextView          = view.findViewById(R.id.text_view_sign_up);
        errorTextView           = view.findViewById(R.id.text_view_login_error);
        textViewForgotPassword  = view.findViewById(R.id.text_view_forgot_password);

        // This one dialog is reused by every login attempt on this view. The login click handler
        // shows and dismisses it, and onDestroyView dismisses it too.
        dialog = HelperFunctions.showLoadingDialog(getActivity(), getString(R.string.login_loader));

    }
}
