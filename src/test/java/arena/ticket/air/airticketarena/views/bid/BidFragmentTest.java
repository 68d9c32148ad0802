/*
 * Opens BidFragment with a flight search from FlightsHelper and checks what it builds from the
 * server's routes. The screen shows the first route's airline and status, cycles airlines on tap,
 * and sets price pickers whose minimum is the route's price. Its total is each picker times its
 * passenger count. The chosen route and bids go to AddFellowshipFragment as JSON under "Bid". With
 * no routes, or a rotation before the answer, the dashboard comes back.
 */
package arena.ticket.air.airticketarena.views.bid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.NumberPicker;
import android.widget.TextView;

import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.helpers.FlightsHelper;
import arena.ticket.air.airticketarena.views.dashboard.DashboardFragment;
import arena.ticket.air.airticketarena.views.fellowship.AddFellowshipFragment;

import java.time.LocalDate;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/**
 * BidFragment: the routes found for the search, the price pickers and their total, and the bid
 * handed on to gather the fellowship.
 */
public class BidFragmentTest extends AppTestCase {
    private static final String BELGRADE = "Belgrade - Belgrade Nikola Tesla Airport, BEG";
    private static final String PARIS = "Paris - Paris Charles de Gaulle Airport, CDG";
    /**
     * Five days ahead keeps the search date in the future whenever the tests run.
     */
    private static final String DATE = LocalDate.now().plusDays(5).toString();

    /**
     * Opens BidFragment over the dashboard with a direct economy search from Belgrade.
     */
    private void openBid(String destination, int adults, int children, int infants) {
        open(new BidFragment(), "Flight", new FlightsHelper(BELGRADE, destination, DATE, null, "true", "Economy",
                adults, children, infants).toJSON());
    }

    private void waitForRoutes() {
        // A non-empty airline name shows the first route has been bound to the views.
        waitFor("the routes", () -> screen() instanceof BidFragment
                && text(R.id.text_view_airline).length() > 0);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * The expected total is the total_to_bid label directly followed by the sum, with no
     * separator.
     */
    private String total(int amount) {
        return activity.getString(R.string.total_to_bid) + amount;
    }

    @Test
    public void showsTheFirstRouteAndCyclesTheAirlines() {
        openBid(PARIS, 2, 0, 0);
        waitForRoutes();
        assertEquals("BEG->CDG", text(R.id.text_view_outbound));
        assertEquals("Air Serbia", text(R.id.text_view_airline));
        assertEquals("Independent", text(R.id.text_view_airline_status));
        // 144 is the adult picker's minimum here, and the total of 288 is that price for the two
        // adults.
        assertEquals(144, ((NumberPicker) view(R.id.number_picker_adult_fellowship)).getMinValue());
        assertEquals(total(288), text(R.id.text_view_total_bid));

        click(R.id.text_view_airline);
        assertEquals("Lufthansa", text(R.id.text_view_airline));
        assertEquals("Star Alliance", text(R.id.text_view_airline_status));
        // Lufthansa's total of 396 for two adults means 198 each.
        assertEquals(total(396), text(R.id.text_view_total_bid));
        click(R.id.text_view_airline);
        click(R.id.text_view_airline);
        click(R.id.text_view_airline);
        // Four taps in all bring back Air Serbia, so the airline list wraps around.
        assertEquals("Air Serbia", text(R.id.text_view_airline));
    }

    @Test
    public void pricesCountEachPassengerOfTheirKindAndGoWithTheBid() throws JSONException {
        signInSeed();
        openBid(PARIS, 1, 2, 3);
        waitForRoutes();
        // 144 + 216 + 42 = 402: one adult at 144, two children at 108 and three infants at 14,
        // each price counted once per passenger of its kind.
        assertEquals(total(144 + 2 * 108 + 3 * 14), text(R.id.text_view_total_bid));
        choose(R.id.number_picker_children_fellowship, 120);
        assertEquals(total(144 + 2 * 120 + 3 * 14), text(R.id.text_view_total_bid));
        choose(R.id.number_picker_infant_fellowship, 25);
        assertEquals(total(144 + 2 * 120 + 3 * 25), text(R.id.text_view_total_bid));

        // signInSeed at the start lets the bid reach AddFellowshipFragment rather than the login.
        click(R.id.button_bid);
        assertTrue(screen() instanceof AddFellowshipFragment);
        // The bid arrives as a JSON string under "Bid" and carries the picked prices, not the
        // minimums.
        JSONObject bid = new JSONObject(screen().getArguments().getString("Bid"));
        assertEquals("JU", bid.getString("airlineIATA"));
        assertEquals("Air Serbia", bid.getString("airline_full_name"));
        assertEquals(144, bid.getInt("adult_bid"));
        assertEquals(120, bid.getInt("children_bid"));
        assertEquals(25, bid.getInt("infant_bid"));
    }

    @Test
    public void turningThePhoneBeforeTheRoutesComeShowsTheSearchForm() throws ReflectiveOperationException {
        Fragment bid = new BidFragment();
        Bundle arguments = new Bundle();
        arguments.putString("Flight", new FlightsHelper(BELGRADE, PARIS, DATE, null, "true", "Economy", 1, 0, 0).toJSON());
        bid.setArguments(arguments);
        // commitNow inside rotateBeforeTheAnswer turns the activity while the route search is
        // pending; once finishCalls delivers the answer, the dashboard is on screen.
        rotateBeforeTheAnswer(() -> activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_dashboard, bid).commitNow());
        finishCalls();

        assertTrue(screen() instanceof DashboardFragment);
    }

    @Test
    public void noRoutesToastsAndGoesBack() {
        // Belgrade to Belgrade yields no routes, so the fragment toasts search_failed and goes
        // back.
        openBid(BELGRADE, 1, 0, 0);
        waitFor("the way back", () -> screen() instanceof DashboardFragment);
        assertTrue(toastShown(activity.getString(R.string.search_failed)));
    }
}
