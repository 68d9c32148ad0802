/*
 * Drives the login screen through the shared AppTestCase helpers and checks both the app state and
 * the round trip to the server. Each test signs in with the seeded account or a wrong password.
 * Success is judged by the stored token, the drawer's visible items and the screen shown; failure
 * is judged by the error text or the toast. The rotation test relies on finishCalls to let the
 * reply land before it asserts.
 */
package arena.ticket.air.airticketarena.views.authenticate.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import apistub.ApiServer;
import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.views.bid.index.BidsFragment;

import org.junit.Test;

/**
 * Log in: POST authenticate stores the token that switches the drawer, then the bids list; a wrong
 * password shows the error; offline nothing is sent.
 */
public class LoginTest extends AppTestCase {

    @Test
    public void signInStoresTheTokenSwitchesTheDrawerAndOpensBids() {
        signInSeed();

        // Signing in opens the bids list only once the reply is handled, so the test waits rather
        // than checking at once.
        waitFor("the bids list", () -> screen() instanceof BidsFragment);
        assertTrue(drawerShows(R.id.nav_bids));
        assertTrue(drawerShows(R.id.nav_fellowships));
        assertTrue(drawerShows(R.id.nav_settings));
        assertFalse(drawerShows(R.id.nav_login));
        assertFalse(drawerShows(R.id.nav_register));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheError() {
        login(ApiServer.SEED_EMAIL, "wrong-password");

        String error = activity.getString(R.string.authentication_failed);
        // Polls because the error text is set only when the server's reply reaches the main
        // looper.
        waitFor("the error", () -> error.contentEquals(((TextView) view(R.id.text_view_login_error)).getText()));
        assertNull(token());
        assertTrue(screen() instanceof LoginFragment);
    }

    @Test
    public void turningThePhoneWhileSigningInKeepsTheToken() throws ReflectiveOperationException {
        openDrawerItem(R.id.nav_login);
        type(R.id.edit_text_login_email, ApiServer.SEED_EMAIL);
        type(R.id.edit_text_login_password, ApiServer.SEED_PASSWORD);
        // The click and the recreate both happen while the test holds the server's lock, so the
        // reply arrives after the activity is rebuilt.
        rotateBeforeTheAnswer(() -> view(R.id.button_login).performClick());
        // Drains the outstanding call before the asserts, because the @After run would come too
        // late.
        finishCalls();

        assertNotNull(token());
        assertTrue(drawerShows(R.id.nav_bids));
    }

    @Test
    public void offlineShowsTheToastAndSendsNothing() throws InterruptedException {
        // With no active network, the login screen refuses before any call is made.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        login(ApiServer.SEED_EMAIL, ApiServer.SEED_PASSWORD);

        assertTrue(toastShown("You have to be connected to internet to sign in"));
        // The pause and idle give any call that did get sent time to be answered, so a null token
        // afterwards shows that nothing was sent.
        Thread.sleep(300);
        idle();
        assertNull(token());
        assertTrue(screen() instanceof LoginFragment);
    }

    /**
     * Unlike signIn, this does not wait for a token, so it also serves the failing cases.
     */
    private void login(String email, String password) {
        openDrawerItem(R.id.nav_login);
        type(R.id.edit_text_login_email, email);
        type(R.id.edit_text_login_password, password);
        click(R.id.button_login);
    }
}
