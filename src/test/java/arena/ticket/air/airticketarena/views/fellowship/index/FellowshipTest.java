package arena.ticket.air.airticketarena.views.fellowship.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.StandInHttp;
import arena.ticket.air.airticketarena.views.fellowship.aoe.AddFellowFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Fellowship: the drawer's list of the user's fellows, and adding, editing and deleting one in
 * AddFellowFragment.
 */
public class FellowshipTest extends AppTestCase {

    @Test
    public void listsTheSeededFellows() {
        signInSeed();
        openDrawerItem(R.id.nav_fellowships);
        // The rows arrive only after the list call's reply is run on the main looper, so the test
        // waits instead of reading at once.
        waitFor("the fellows", () -> rows() >= 3);
        assertEquals("Sam Seed", rowText(0, R.id.text_view_name));
        assertEquals("seed", rowText(0, R.id.text_view_nickname));
        assertEquals("Ana Seed", rowText(1, R.id.text_view_name));
        assertEquals("luka", rowText(2, R.id.text_view_nickname));
    }

    @Test
    public void addsAFellowWithTheDefaultGender() throws Exception {
        // false starts the account with no fellows, so the new fellow becomes row 0.
        String email = signInFresh(false);
        click(R.id.button_add_fellow);
        assertTrue(screen() instanceof AddFellowFragment);
        assertEquals("", ((EditText) view(R.id.edit_text_settings_name)).getText().toString());
        assertEquals(View.GONE, view(R.id.image_view_delete).getVisibility());

        fillNames();
        click(R.id.button_register_date_of_birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2010, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(R.id.button_add_fellow);

        waitFor("the list with the new fellow", () -> screen() instanceof FellowshipFragment && rows() == 1);
        assertEquals("Mia Fresh", rowText(0, R.id.text_view_name));
        JsonObject saved = fellows(email).get(0).getAsJsonObject();
        assertEquals("2010-03-05", saved.get("date_of_birth").getAsString());
        // No gender radio button was touched, so the form sends the default, 1.
        assertEquals(1, saved.get("gender_id").getAsInt());
    }

    @Test
    public void editsAFellowKeepingOrChangingTheGender() throws Exception {
        String email = signInFresh(true);
        tapRow();
        assertEquals("Ana", ((EditText) view(R.id.edit_text_settings_name)).getText().toString());
        // The stored "1988-02-03" is shown in the d.M.yyyy form, as DateHelper.formatDate gives
        // it.
        assertEquals("3.2.1988", ((Button) view(R.id.button_register_date_of_birth)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.image_view_delete).getVisibility());

        type(R.id.edit_text_settings_name, "Anna");
        click(R.id.button_add_fellow);

        waitFor("the list with the edited fellow", () -> screen() instanceof FellowshipFragment
                && rows() == 1 && rowText(0, R.id.text_view_name).equals("Anna Fresh"));
        JsonObject saved = fellows(email).get(0).getAsJsonObject();
        // Only the name changed, so the fellow's gender 2 and date of birth come back as seeded.
        assertEquals(2, saved.get("gender_id").getAsInt());
        assertEquals("1988-02-03", saved.get("date_of_birth").getAsString());

        tapRow();
        // Choosing male switches the saved gender from 2 to 1.
        view(R.id.radio_button_male).performClick();
        click(R.id.button_add_fellow);
        waitFor("the list again", () -> screen() instanceof FellowshipFragment && rows() == 1);
        assertEquals(1, fellows(email).get(0).getAsJsonObject().get("gender_id").getAsInt());
    }

    @Test
    public void aLostConnectionWhileSavingShowsTheFailure() throws Exception {
        signInFresh(true);
        tapRow();
        type(R.id.edit_text_settings_name, "Anna");
        dropTheConnection(() -> view(R.id.button_add_fellow).performClick());

        waitFor("the failure", () -> toastShown("Something went wrong, please try again."));
        assertTrue(screen() instanceof AddFellowFragment);
    }

    @Test
    public void deletesAFellow() throws Exception {
        String email = signInFresh(true);
        tapRow();
        click(R.id.image_view_delete);
        waitFor("the emptied list", () -> screen() instanceof FellowshipFragment && toastShown("Success!"));
        assertEquals(0, fellows(email).size());
    }

    @Test
    public void sendsNoIncompleteFormAndNeedsTheNetwork() throws Exception {
        String email = signInFresh(false);
        click(R.id.button_add_fellow);
        // fillNames sets no date of birth, so the form is incomplete and the click must send
        // nothing.
        fillNames();
        click(R.id.button_add_fellow);
        Thread.sleep(300);
        idle();
        assertTrue(screen() instanceof AddFellowFragment);
        assertEquals(0, fellows(email).size());

        // With no active network, coming back to the list shows the connection toast.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.getSupportFragmentManager().popBackStack();
        idle();
        assertTrue(screen() instanceof FellowshipFragment);
        assertTrue(toastShown("You have to be connected to internet to add fellowship"));
    }

    /**
     * Signs in a fresh account, with one fellow, Ana Fresh (gender 2, born 1988-02-03), when asked,
     * and opens its fellowship.
     */
    private String signInFresh(boolean withFellow) throws Exception {
        // Each call makes a new account, so the list starts from this method's state alone.
        String email = StandInHttp.register(1);
        if (withFellow) {
            StandInHttp.call("POST", "fellowship", StandInHttp.token(email), Map.of("first_name", "Ana",
                    "last_name", "Fresh", "nickname", "ana", "email", "ana@example.com", "gender_id", 2,
                    "date_of_birth", "1988-02-03"));
        }
        signIn(email, StandInHttp.PASSWORD);
        openDrawerItem(R.id.nav_fellowships);
        // Waiting for the exact count makes sure the list reply has arrived before the test acts
        // on rows.
        waitFor("the list", () -> rows() == (withFellow ? 1 : 0));
        return email;
    }

    private void fillNames() {
        type(R.id.edit_text_settings_name, "Mia");
        type(R.id.edit_text_settings_surname, "Fresh");
        type(R.id.edit_text_register_nickname, "mia");
        type(R.id.edit_text_settings_email, "mia@example.com");
    }

    private static JsonArray fellows(String email) throws Exception {
        return StandInHttp.call("GET", "fellowship/my_fellowship", StandInHttp.token(email), null).getAsJsonArray();
    }

    private int rows() {
        return ((RecyclerView) view(R.id.recycler_view_list_fellowship)).getAdapter().getItemCount();
    }

    private String rowText(int row, int id) {
        RecyclerView list = view(R.id.recycler_view_list_fellowship);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so row
        // must be one the list has drawn.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private void tapRow() {
        RecyclerView list = view(R.id.recycler_view_list_fellowship);
        // Tapping row 0 opens AddFellowFragment filled with that fellow, in edit mode.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(screen() instanceof AddFellowFragment);
    }
}
