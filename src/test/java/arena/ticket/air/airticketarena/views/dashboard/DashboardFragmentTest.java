/*
 * Exercises the dashboard's flight search form. Both airport fields share one adapter filled from
 * the bundled airports, the rest of the form appears once a destination is typed, and the outbound
 * picker is limited to a window of days ahead. A complete search replaces the dashboard with
 * BidFragment and passes the search as JSON under "Flight". An incomplete search, a return trip
 * without an inbound date, or no network leave the dashboard on screen.
 */
package arena.ticket.air.airticketarena.views.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.RadioGroup;

import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.views.bid.BidFragment;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dashboard's flight search: airports from the bundled database, the search handed to
 * BidFragment, and a search that is not ready or offline.
 */
public class DashboardFragmentTest extends AppTestCase {
    private static final String BELGRADE = "Belgrade - Belgrade Nikola Tesla Airport, BEG";
    private static final String PARIS = "Paris - Paris Charles de Gaulle Airport, CDG";

    private ListAdapter airports() {
        AutoCompleteTextView destination = view(R.id.ac_text_view_destination);
        // The adapter is set only once the airports are loaded, so each test waits for it before
        // typing.
        waitFor("the airports", () -> destination.getAdapter() != null);
        return destination.getAdapter();
    }

    private DatePickerDialog openOutbound() {
        click(R.id.image_button_outbound);
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(DatePickerDialog dialog, LocalDate date) {
        // LocalDate months run from 1 to 12 while DatePickerDialog's run from 0 to 11, hence the
        // minus one.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets the date callback update the form before the next step reads it.
        idle();
    }

    /**
     * Clicks search and runs its transaction, before BidFragment's answer can go back.
     */
    private void search() {
        view(R.id.button_search_flights).performClick();
        // Running the pending transaction at once puts BidFragment on screen before its route
        // search answers; that answer can send the screen back to the dashboard.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void offersTheBundledAirports() {
        ListAdapter airports = airports();
        // The 22 airports come from the bundled database, with Belgrade as the first entry.
        assertEquals(22, airports.getCount());
        assertEquals(BELGRADE, airports.getItem(0));
        // assertSame shows that the depart and destination fields use one adapter instance.
        assertSame(airports, ((AutoCompleteTextView) view(R.id.ac_text_view_depart)).getAdapter());
    }

    @Test
    public void searchOpensTheBidWithTheSearch() throws JSONException {
        airports();
        // The main layout stays hidden until a destination is typed.
        assertEquals(View.GONE, view(R.id.constraint_layout_flights_main).getVisibility());
        type(R.id.ac_text_view_destination, PARIS);
        assertEquals(View.VISIBLE, view(R.id.constraint_layout_flights_main).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ac_text_view_depart).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.button_search_flights).getVisibility());

        type(R.id.ac_text_view_depart, BELGRADE);
        DatePickerDialog outbound = openOutbound();
        long now = System.currentTimeMillis();
        // The picker allows dates from 3 to 14 days ahead, checked to within 60000 ms, one minute,
        // of now.
        assertEquals(now + TimeUnit.DAYS.toMillis(3), outbound.getDatePicker().getMinDate(), 60000);
        assertEquals(now + TimeUnit.DAYS.toMillis(14), outbound.getDatePicker().getMaxDate(), 60000);
        LocalDate date = LocalDate.now().plusDays(5);
        pick(outbound, date);
        ((RadioGroup) view(R.id.radio_group_flight_type)).check(R.id.radio_button_stopover);
        ((RadioGroup) view(R.id.radio_group_travel_class_type)).check(R.id.radio_button_premium);
        choose(R.id.number_picker_adult_fellowship, 2);
        choose(R.id.number_picker_children_fellowship, 1);
        search();

        assertTrue(screen() instanceof BidFragment);
        JSONObject search = new JSONObject(screen().getArguments().getString("Flight"));
        assertEquals(BELGRADE, search.getString("origin"));
        assertEquals(PARIS, search.getString("destination"));
        assertEquals(date.toString(), search.getString("departure_date"));
        // No inbound date was picked, so return_date is left out of the JSON rather than sent
        // empty.
        assertFalse(search.has("return_date"));
        // The stopover radio button becomes is_direct "false", a string rather than a boolean.
        assertEquals("false", search.getString("is_direct"));
        assertEquals("Premium", search.getString("travel_class"));
        assertEquals(2, search.getInt("adult_count"));
        assertEquals(1, search.getInt("children_count"));
        assertEquals(0, search.getInt("infant_count"));
    }

    @Test
    public void aLaterOutboundDateDropsAnEarlierInboundDate() {
        airports();
        type(R.id.ac_text_view_destination, PARIS);
        type(R.id.ac_text_view_depart, BELGRADE);
        ((RadioGroup) view(R.id.radio_group_register_gender)).check(R.id.radio_button_return);
        pick(openOutbound(), LocalDate.now().plusDays(4));
        click(R.id.image_button_inbound);
        pick((DatePickerDialog) ShadowDialog.getLatestDialog(), LocalDate.now().plusDays(5));
        // Moving the outbound date past the picked inbound date drops the inbound date, so its
        // button shows the plain inbound label again.
        pick(openOutbound(), LocalDate.now().plusDays(10));

        assertEquals(activity.getString(R.string.inbound), ((Button) view(R.id.image_button_inbound)).getText().toString());
        search();
        // With return chosen and no inbound date left, the search does not leave the dashboard.
        assertTrue(screen() instanceof DashboardFragment);
    }

    @Test
    public void incompleteOrOfflineSearchStaysOnTheForm() {
        airports();
        type(R.id.ac_text_view_destination, PARIS);
        // "Belgrade" alone matches no full airport entry, so this search is refused.
        type(R.id.ac_text_view_depart, "Belgrade");
        pick(openOutbound(), LocalDate.now().plusDays(5));
        search();
        assertTrue(screen() instanceof DashboardFragment);

        type(R.id.ac_text_view_depart, BELGRADE);
        ((RadioGroup) view(R.id.radio_group_register_gender)).check(R.id.radio_button_return);
        // Return is selected but no inbound date was picked, so this search is refused too.
        search();
        assertTrue(screen() instanceof DashboardFragment);

        ((RadioGroup) view(R.id.radio_group_register_gender)).check(R.id.radio_button_one_way);
        // Removing the active network makes the form refuse the otherwise complete one-way search,
        // with a toast.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        search();
        assertTrue(screen() instanceof DashboardFragment);
        assertTrue(toastShown("You have to be connected to internet to set a bid"));
    }
}
