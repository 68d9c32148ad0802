package arena.ticket.air.airticketarena.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
        String email = "unverified" + System.nanoTime() + "@example.com";
        register(email, "pass1234");
        signIn(email, "pass1234");

        String message = activity.getString(R.string.mobile_and_payment_verification);
        tapVerification();
        waitFor("the notice", () -> message.equals(dialogMessage()));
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

    private static void register(String email, String password) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "register").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        String form = "email=" + email.replace("@", "%40") + "&password=" + password
                + "&password_confirmation=" + password + "&first_name=Un&last_name=Verified"
                + "&nickname=un&date_of_birth=1990-04-07&gender_id=1";
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
