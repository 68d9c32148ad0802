package arena.ticket.air.airticketarena.views.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioGroup;

import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.views.bid.BidFragment;

import java.time.LocalDate;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer's flight search: airports from the bundled database and the search handed to
 * BidFragment.
 */
public class FlightsFragmentTest extends AppTestCase {

    @Test
    public void drawerSearchOpensTheBid() throws JSONException {
        openDrawerItem(R.id.nav_flights);
        assertTrue(screen() instanceof FlightsFragment);
        AutoCompleteTextView depart = view(R.id.ac_text_view_depart);
        waitFor("the airports", () -> depart.getAdapter() != null);
        type(R.id.ac_text_view_depart, "London - London Heathrow Airport, LHR");
        type(R.id.ac_text_view_destination, "Rome - Rome Fiumicino Airport, FCO");
        LocalDate date = LocalDate.now().plusDays(4);
        pick(R.id.image_button_outbound, date);
        view(R.id.button_search_flights).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();

        assertTrue(screen() instanceof BidFragment);
        JSONObject search = new JSONObject(screen().getArguments().getString("Flight"));
        assertEquals("London - London Heathrow Airport, LHR", search.getString("origin"));
        assertEquals("Rome - Rome Fiumicino Airport, FCO", search.getString("destination"));
        assertEquals(date.toString(), search.getString("departure_date"));
    }

    @Test
    public void aLaterOutboundDateDropsAnEarlierInboundDate() {
        openDrawerItem(R.id.nav_flights);
        ((RadioGroup) view(R.id.radio_group_register_gender)).check(R.id.radio_button_return);
        pick(R.id.image_button_outbound, LocalDate.now().plusDays(4));
        pick(R.id.image_button_inbound, LocalDate.now().plusDays(5));
        pick(R.id.image_button_outbound, LocalDate.now().plusDays(10));
        assertEquals(activity.getString(R.string.inbound), ((Button) view(R.id.image_button_inbound)).getText().toString());
    }

    private void pick(int buttonId, LocalDate date) {
        click(buttonId);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
