/*
 * Hosts the navigation drawer and swaps screens into the content_dashboard container, starting
 * with the dashboard. onCreate runs its setup steps in a fixed order: the view model first, since
 * the menu and verification steps query it, then view lookups, toolbar, listeners, menu
 * visibility, a verification check and the first screen. Drawer items depend on whether a token is
 * present; they are set once at start and again whenever the "JWT" key in the "Tokens" preferences
 * changes. A verification button and the verified/not_verified menu items reflect the user record
 * fetched through the view model's UserService, and tapping the button explains what is still
 * missing.
 */
package arena.ticket.air.airticketarena.views.main;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.TicketsApplication;
import arena.ticket.air.airticketarena.helpers.ApiHelper;
import arena.ticket.air.airticketarena.injections.MainFactory;
import arena.ticket.air.airticketarena.models.User;
import arena.ticket.air.airticketarena.views.authenticate.login.LoginFragment;
import arena.ticket.air.airticketarena.views.authenticate.register.RegisterFragment;
import arena.ticket.air.airticketarena.views.bid.index.BidsFragment;
import arena.ticket.air.airticketarena.views.dashboard.DashboardFragment;
import arena.ticket.air.airticketarena.views.fellowship.index.FellowshipFragment;
import arena.ticket.air.airticketarena.views.flights.FlightsFragment;
import arena.ticket.air.airticketarena.views.help.HelpFragment;
import arena.ticket.air.airticketarena.views.settings.SettingsFragment;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String PREFS_NAME = "user_conditions";
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private View drawerView;
    /**
     * Preferences file "Tokens", watched for changes to the "JWT" key.
     */
    private SharedPreferences sharedPref;
    private Menu menuNav;
    private Context mainContext;
    private ImageButton imageButtonVerification;
    /**
     * One dialog builder shared by every notice; each use overwrites the title and message before
     * show() builds a fresh dialog.
     */
    private AlertDialog.Builder builder;
    private MainViewModel mainViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbard);
        // Must precede setupMenuItems and checkVerificationRules, which dereference mainViewModel.
        setupViewModel();
        // Fills the view fields, builder and sharedPref that the later setup steps use.
        setupViews();
        setupActionBar();
        setupClickListeners();
        setupMenuItems();
        checkVerificationRules();
        openMainContent();
    }

    /**
     * The dashboard is committed without a back stack entry, so it is the base screen, and Back
     * from it falls through to the activity.
     */
    private void openMainContent() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_dashboard, new DashboardFragment());
        ft.commit();
    }

    /**
     * Shows logout, settings, bids and fellowships only with a token, and login and register only
     * without one; onSharedPreferenceChanged repeats this same split when the token changes.
     */
    private void setupMenuItems() {
        if (mainViewModel.hasToken()) {
            // logout is found with findViewById rather than in the menu, so it is a view inside
            // the navigation view and is hidden with GONE.
            navigationView.findViewById(R.id.logout).setVisibility(View.VISIBLE);
            menuNav.findItem(R.id.nav_settings).setVisible(true);
            menuNav.findItem(R.id.nav_bids).setVisible(true);
            menuNav.findItem(R.id.nav_fellowships).setVisible(true);
            menuNav.findItem(R.id.nav_register).setVisible(false);
            menuNav.findItem(R.id.nav_login).setVisible(false);
        } else {
            navigationView.findViewById(R.id.logout).setVisibility(View.GONE);
            menuNav.findItem(R.id.nav_settings).setVisible(false);
            menuNav.findItem(R.id.nav_bids).setVisible(false);
            menuNav.findItem(R.id.nav_fellowships).setVisible(false);
            menuNav.findItem(R.id.nav_login).setVisible(true);
            menuNav.findItem(R.id.nav_register).setVisible(true);
        }
    }

    private void setupClickListeners() {
        navigationView.setNavigationItemSelectedListener(this);
        // Registering the activity itself keeps the listener reachable for as long as the activity
        // lives, since SharedPreferences holds listeners only weakly.
        sharedPref.registerOnSharedPreferenceChangeListener(this);
        navigationView.findViewById(R.id.logout).setOnClickListener(view -> {
            // The token is cleared before finish and System.exit(0) end the process, so the next
            // launch starts logged out.
            mainViewModel.clearToken();
            finish();
            System.exit(0);
        });
        imageButtonVerification.setOnClickListener(view -> {
            // A request is made only with both a network and a token. Otherwise a missing network
            // is reported first, and a connected user without a token gets the login notice.
            if (isNetworkAvailable() && mainViewModel.hasToken()) {
                mainViewModel.getUserService()
                        .getUser().enqueue(new retrofit2.Callback<ApiHelper<User>>() {
                    @Override
                    public void onResponse(Call<ApiHelper<User>> call, Response<ApiHelper<User>> response) {
                        // A successful HTTP status alone is not enough: the body's own success
                        // flag must also be true, or the login notice is shown.
                        if (response.isSuccessful() && response.body().getSuccess()) {
                            User user = response.body().getData();
                            // There are four outcomes. If both checks pass, the button is hidden;
                            // if neither passes, the notice asks for phone and payment. If only
                            // the phone is missing, it asks for the phone, and in the remaining
                            // case, phone verified but no card, it asks for payment.
                            if (user.getIsPhoneVerified() && user.getIsCardSet()) {
                                imageButtonVerification.setVisibility(View.GONE);
                            } else if (!user.getIsPhoneVerified() && !user.getIsCardSet()) {
                                builder.setTitle(getString(R.string.notification))
                                        .setMessage(getString(R.string.mobile_and_payment_verification)).show();
                            } else if (!user.getIsPhoneVerified()) {
                                builder.setTitle(getString(R.string.notification))
                                        .setMessage(getString(R.string.mobile_verification)).show();
                            } else {
                                builder.setTitle(getString(R.string.notification))
                                        .setMessage(getString(R.string.payment_verification)).show();
                            }
                        } else {
                            builder.setTitle(getString(R.string.notification))
                                    .setMessage(getString(R.string.login_verification)).show();
                        }
                    }

                    // Transport failures reach onFailure and show a generic verification error
                    // notice.
                    @Override
                    public void onFailure(Call<ApiHelper<User>> call, Throwable t) {
                        builder.setTitle(getString(R.string.notification))
                                .setMessage(getString(R.string.error_verification)).show();
                    }
                });
            } else if (!isNetworkAvailable()) {
                builder.setTitle(getString(R.string.notification))
                        .setMessage(getString(R.string.internet_verification)).show();
            } else {
                builder.setTitle(getString(R.string.notification))
                        .setMessage(getString(R.string.login_verification)).show();
            }
        });
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        // The toggle links the drawer and toolbar to show the drawer icon; syncState aligns the
        // icon with the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void setupViews() {
        mainContext = this;
        drawerView = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        sharedPref = getApplicationContext().getSharedPreferences(
                "Tokens", Context.MODE_PRIVATE);
        menuNav = navigationView.getMenu();
        imageButtonVerification = findViewById(R.id.image_button_verification);
        // From API 21 the dialogs use the platform Material alert theme; older devices get the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(mainContext, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(mainContext);
        }
    }

    private void setupViewModel() {
        TicketsApplication application = (TicketsApplication) getApplication();
        MainFactory factory = new MainFactory(application);
        // ViewModelProviders scopes the instance to this activity, so a rotation reuses the same
        // MainViewModel rather than building a new one through the factory.
        mainViewModel = ViewModelProviders.of(this, factory).get(MainViewModel.class);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is shut does it pop the back
        // stack or finish.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Maps a drawer item id to a new fragment instance. Ids without a case, such as verified or
     * not_verified, leave fragment null so no transaction runs, yet the drawer still closes.
     */
    private void displaySelectedScreen(int id) {
        Fragment fragment = null;
        switch (id) {
            case R.id.nav_bids:
                fragment = new BidsFragment();
                break;
            case R.id.nav_fellowships:
                fragment = new FellowshipFragment();
                break;
            case R.id.nav_flights:
                fragment = new FlightsFragment();
                break;
            case R.id.nav_help:
                fragment = new HelpFragment();
                break;
            case R.id.nav_login:
                fragment = new LoginFragment();
                break;
            case R.id.nav_register:
                fragment = new RegisterFragment();
                break;
            case R.id.nav_settings:
                fragment = new SettingsFragment();
                break;
            default:
                break;
        }
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_dashboard, fragment);
            // Each navigation is pushed on the back stack, so Back walks through previously chosen
            // screens before reaching the dashboard.
            ft.addToBackStack(null);
            ft.commit();
        }
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        displaySelectedScreen(id);
        // Returning true marks the tapped item as the selected one in the drawer.
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys in the file are ignored; only the key name is checked here, and hasToken
        // decides which set of items to show.
        if (key.equals("JWT")) {
            if (mainViewModel.hasToken()) {

                navigationView.findViewById(R.id.logout).setVisibility(View.VISIBLE);
                menuNav.findItem(R.id.nav_settings).setVisible(true);
                menuNav.findItem(R.id.nav_bids).setVisible(true);
                menuNav.findItem(R.id.nav_fellowships).setVisible(true);
                menuNav.findItem(R.id.nav_register).setVisible(false);
                menuNav.findItem(R.id.nav_login).setVisible(false);
            } else {
                navigationView.findViewById(R.id.logout).setVisibility(View.GONE);
                menuNav.findItem(R.id.nav_settings).setVisible(false);
                menuNav.findItem(R.id.nav_bids).setVisible(false);
                menuNav.findItem(R.id.nav_fellowships).setVisible(false);
                menuNav.findItem(R.id.nav_login).setVisible(true);
                menuNav.findItem(R.id.nav_register).setVisible(true);
            }
        }
    }

    /**
     * Marks the button visible up front, then, only when online, fetches the user and sets the
     * button and the verified/not_verified items from the result. Offline, it returns with the
     * button visible and the two menu items left as the layout set them.
     */
    public void checkVerificationRules() {
        imageButtonVerification.setVisibility(View.VISIBLE);
        if (isNetworkAvailable()) {
            mainViewModel.getUserService()
                    .getUser().enqueue(new retrofit2.Callback<ApiHelper<User>>() {
                @Override
                public void onResponse(Call<ApiHelper<User>> call, Response<ApiHelper<User>> response) {
                    if (response.isSuccessful() && response.body().getSuccess()) {
                        // Verified means both phone and card. Any other combination, an
                        // unsuccessful response or a failure shows the not-verified state.
                        if (response.body().getData().getIsPhoneVerified() && response.body().getData().getIsCardSet()) {
                            imageButtonVerification.setVisibility(View.GONE);
                            menuNav.findItem(R.id.verified).setVisible(true);
                            menuNav.findItem(R.id.not_verified).setVisible(false);
                        } else {
                            imageButtonVerification.setVisibility(View.VISIBLE);
                            menuNav.findItem(R.id.verified).setVisible(false);
                            menuNav.findItem(R.id.not_verified).setVisible(true);
                        }
                    } else {
                        imageButtonVerification.setVisibility(View.VISIBLE);
                        menuNav.findItem(R.id.verified).setVisible(false);
                        menuNav.findItem(R.id.not_verified).setVisible(true);
                    }
                }

                @Override
                public void onFailure(Call<ApiHelper<User>> call, Throwable t) {
                    imageButtonVerification.setVisibility(View.VISIBLE);
                    menuNav.findItem(R.id.verified).setVisible(false);
                    menuNav.findItem(R.id.not_verified).setVisible(true);
                }
            });
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as unavailable;
     * otherwise the connected state decides.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }
}
