package arena.ticket.air.airticketarena.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import apistub.ApiServer;
import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.StandInHttp;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The verification notice: checkVerificationRules on start and the image_button_verification
 * dialogs, both from GET users.
 */
public class VerificationTest extends AppTestCase {

    @Test
    public void verifiedUserHidesTheButtonAndShowsTheVerifiedItem() {
        signInSeed();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        View button = activity.findViewById(R.id.image_button_verification);
        waitFor("the verified state", () -> button.getVisibility() == View.GONE);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.verified).isVisible());
    }

    @Test
    public void unverifiedUserIsAskedForPhoneAndCard() throws IOException {
        signIn(StandInHttp.register(1), StandInHttp.PASSWORD);

        String message = activity.getString(R.string.mobile_and_payment_verification);
        tapVerification();
        waitFor("the notice", () -> message.equals(dialogMessage()));
    }

    @Test
    public void userMissingOneVerificationIsAskedForIt() {
        signIn("phone@example.com", ApiServer.SEED_PASSWORD);
        String payment = activity.getString(R.string.payment_verification);
        tapVerification();
        waitFor("the payment notice", () -> payment.equals(dialogMessage()));

        activity.getSharedPreferences("Tokens", 0).edit().remove("JWT").commit();
        signIn("card@example.com", ApiServer.SEED_PASSWORD);
        String phone = activity.getString(R.string.mobile_verification);
        tapVerification();
        waitFor("the phone notice", () -> phone.equals(dialogMessage()));
    }

    @Test
    public void signedOutAndOfflineGetTheirNotices() {
        tapVerification();
        assertEquals(activity.getString(R.string.login_verification), dialogMessage());

        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tapVerification();
        assertEquals(activity.getString(R.string.internet_verification), dialogMessage());
    }

    private void tapVerification() {
        activity.findViewById(R.id.image_button_verification).performClick();
        idle();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
