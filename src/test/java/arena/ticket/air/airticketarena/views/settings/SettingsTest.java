package arena.ticket.air.airticketarena.views.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.StandInHttp;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Settings: the signed-in user's profile from GET users, and saving a changed nickname with PUT
 * users.
 */
public class SettingsTest extends AppTestCase {

    @Test
    public void showsTheSignedInProfile() {
        signInSeed();
        openSettings();
        assertEquals("Sam", text(R.id.edit_text_settings_name));
        assertEquals("Seed", text(R.id.edit_text_settings_surname));
        assertEquals("seed", text(R.id.edit_text_register_nickname));
        assertEquals("seed@example.com", text(R.id.edit_text_settings_email));
        assertEquals("15.6.1985", ((Button) view(R.id.button_register_date_of_birth)).getText().toString());
    }

    @Test
    public void savesAChangedNicknameAndKeepsTheRest() throws Exception {
        String email = StandInHttp.register(2);
        signIn(email, StandInHttp.PASSWORD);
        openSettings();
        assertTrue(((RadioButton) view(R.id.radio_button_female)).isChecked());
        type(R.id.edit_text_register_nickname, "renamed");
        click(R.id.button_save_settings);
        waitFor("the success toast", () -> toastShown("Success!"));

        JsonObject user = StandInHttp.call("GET", "users", StandInHttp.token(email), null).getAsJsonObject();
        assertEquals("renamed", user.get("nickname").getAsString());
        assertEquals("Fred", user.get("first_name").getAsString());
        assertEquals(email, user.get("email").getAsString());
        assertEquals("1990-03-05", user.get("date_of_birth").getAsString());
        assertEquals(2, user.get("gender_id").getAsInt());
    }

    private void openSettings() {
        openDrawerItem(R.id.nav_settings);
        assertTrue(screen() instanceof SettingsFragment);
        waitFor("the profile", () -> !text(R.id.edit_text_settings_email).isEmpty());
    }

    private String text(int id) {
        return ((EditText) view(id)).getText().toString();
    }
}
