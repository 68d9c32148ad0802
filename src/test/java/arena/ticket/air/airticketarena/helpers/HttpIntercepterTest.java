/*
 * Exercises the token-renewal path against the shared test server by clicking the verification
 * button, whose call needs a token. One test lets the stored token expire and expects a new token
 * and the verified state. The other plants a token the server does not know and expects it to be
 * cleared and the drawer to switch to its signed-out state.
 */
package arena.ticket.air.airticketarena.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;

import org.junit.Test;

/**
 * Token upkeep: HttpIntercepter signs calls with the stored token, renews it once through
 * TokenManager on a 401 and repeats the call, and clears it when renewal fails.
 */
public class HttpIntercepterTest extends AppTestCase {

    @Test
    public void expiredTokenIsRenewedAndTheCallRepeated() throws InterruptedException {
        signInSeed();
        String expired = token();
        View button = activity.findViewById(R.id.image_button_verification);
        assertEquals(View.VISIBLE, button.getVisibility());
        try {
            // The sleep ages the token past the one-second lifetime set next, so the click's call
            // is refused and the token must be renewed.
            Thread.sleep(1500);
            server.setTokenSeconds(1);
            button.performClick();
            waitFor("the verified state", () -> button.getVisibility() == View.GONE);
        } finally {
            // Restored in finally because the server and its lifetime setting are shared by every
            // later test.
            server.setTokenSeconds(3600);
        }
        assertNotNull(token());
        assertNotEquals(expired, token());
    }

    @Test
    public void failedRenewalClearsTheToken() {
        // commit writes synchronously, so the token is stored before the drawer is checked.
        activity.getSharedPreferences("Tokens", 0).edit().putString("JWT", "unknown").commit();
        idle();
        // With a token stored, the drawer starts in its signed-in state.
        assertTrue(drawerShows(R.id.nav_bids));

        activity.findViewById(R.id.image_button_verification).performClick();
        waitFor("the token to be cleared", () -> token() == null);
        waitFor("the signed-out drawer", () -> drawerShows(R.id.nav_login));
    }
}
