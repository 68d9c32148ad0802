package arena.ticket.air.airticketarena;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import apistub.ApiServer;
import arena.ticket.air.airticketarena.injections.DaggerMainComponent;
import arena.ticket.air.airticketarena.views.main.MainActivity;

import com.github.johnpersano.supertoasts.SuperToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Queue;
import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as Robolectric starts it from the manifest, against the API stand-in on 127.0.0.1.
 * One stand-in serves every test of the JVM, so each test makes the accounts it changes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static ApiServer server;

    static {
        try {
            server = ApiServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.url", server.getBaseUrl());
    }

    protected MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void launch() {
        SuperToast.cancelAllSuperToasts();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * Starts a call and turns the phone before the stand-in answers it: Android makes the activity
     * and its screens anew, and the answer comes to the screen that started the call.
     */
    protected void rotateBeforeTheAnswer(Runnable startCall) {
        synchronized (server) {
            startCall.run();
            activity = controller.recreate().get();
        }
    }

    /**
     * Starts a call and breaks its connection before the stand-in answers, as a lost network does.
     */
    protected void dropTheConnection(Runnable startCall) throws ReflectiveOperationException {
        synchronized (server) {
            startCall.run();
            dispatcher().cancelAll();
        }
    }

    @SuppressWarnings("unchecked")
    private Dispatcher dispatcher() throws ReflectiveOperationException {
        Field clientProvider = DaggerMainComponent.class.getDeclaredField("provideClientProvider");
        clientProvider.setAccessible(true);
        TicketsApplication application = (TicketsApplication) activity.getApplication();
        return ((Provider<OkHttpClient>) clientProvider.get(application.getMainComponent())).get().dispatcher();
    }

    /**
     * Lets the replies to the calls a test started arrive in that test, not in the next one.
     */
    @After
    public void finishCalls() throws ReflectiveOperationException {
        Dispatcher dispatcher = dispatcher();
        do {
            waitFor("the app's calls to finish", () -> dispatcher.runningCallsCount() == 0);
            idle();
        } while (dispatcher.runningCallsCount() > 0);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper run the HTTP callbacks until the condition holds.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }

    protected void openDrawerItem(int itemId) {
        activity.onNavigationItemSelected(shadowNavMenu().findItem(itemId));
        idle();
    }

    private android.view.Menu shadowNavMenu() {
        return ((android.support.design.widget.NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    protected boolean drawerShows(int itemId) {
        return shadowNavMenu().findItem(itemId).isVisible();
    }

    /**
     * Opens the screen over the current one with a JSON argument, as the app hands on a search or
     * a bid.
     */
    protected void open(Fragment fragment, String argument, String json) {
        Bundle arguments = new Bundle();
        arguments.putString(argument, json);
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_dashboard, fragment).addToBackStack(null).commit();
        idle();
    }

    /**
     * Turns a number picker to the value as a user's swipe does.
     */
    protected void choose(int pickerId, int value) {
        NumberPicker picker = view(pickerId);
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_dashboard);
    }

    protected <T extends View> T view(int id) {
        return screen().getView().findViewById(id);
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected String token() {
        return activity.getSharedPreferences("Tokens", 0).getString("JWT", null);
    }

    /**
     * Signs in through the login screen, as a user does.
     */
    protected void signIn(String email, String password) {
        openDrawerItem(R.id.nav_login);
        type(R.id.edit_text_login_email, email);
        type(R.id.edit_text_login_password, password);
        click(R.id.button_login);
        waitFor("the token", () -> token() != null);
    }

    protected void signInSeed() {
        signIn(ApiServer.SEED_EMAIL, ApiServer.SEED_PASSWORD);
    }

    /**
     * True when a SuperToast with this text was shown; they queue up and stay while time stands.
     */
    @SuppressWarnings("unchecked")
    protected static boolean toastShown(String text) {
        try {
            Class<?> manager = Class.forName("com.github.johnpersano.supertoasts.ManagerSuperToast");
            Method getInstance = manager.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            Field queue = manager.getDeclaredField("mQueue");
            queue.setAccessible(true);
            for (SuperToast toast : (Queue<SuperToast>) queue.get(getInstance.invoke(null))) {
                if (text.contentEquals(toast.getText())) {
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
