/*
 * Hands a bid to AddFellowshipFragment under "Bid" and checks how the screen assigns the signed-in
 * user's fellows to it. Each fellow is classed by age, a tick box is enabled only while places of
 * its kind are left, and the count of places left follows the ticks. Further tests cover a user
 * with too few fellows, and a signed-out user sent through the login with the bid kept in the
 * "Tokens" preferences. The last ones cover the server's answers to a sent bid: a refusal for an
 * unverified account, a confirmation, or a failure screen.
 */
package arena.ticket.air.airticketarena.views.fellowship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import apistub.ApiServer;
import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.StandInHttp;
import arena.ticket.air.airticketarena.helpers.FlightsHelper;
import arena.ticket.air.airticketarena.models.Bid;
import arena.ticket.air.airticketarena.models.Fellow;
import arena.ticket.air.airticketarena.views.authenticate.login.LoginFragment;
import arena.ticket.air.airticketarena.views.bid.BidFragment;
import arena.ticket.air.airticketarena.views.bid.index.BidsFragment;
import arena.ticket.air.airticketarena.views.confirmation.ConfirmBidFragment;
import arena.ticket.air.airticketarena.views.confirmation.FailedBidFragment;
import arena.ticket.air.airticketarena.views.fellowship.index.FellowshipFragment;
import arena.ticket.air.airticketarena.views.flights.FlightsFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Gathering the fellowship for a bid and sending it: the user's fellows, the places per passenger
 * kind, the detour through the login, and the answers to the sent bid. The screen is tall enough
 * for every fellow row to be laid out.
 */
@Config(qualifiers = "h1000dp")
public class AddFellowshipFragmentTest extends AppTestCase {
    /**
     * Six days ahead keeps the flight date in the future, and the confirmation dates are counted
     * back from it.
     */
    private static final LocalDate DATE = LocalDate.now().plusDays(6);

    private static String bid(int adults, int children) {
        Bid bid = new Bid("Belgrade - Belgrade Nikola Tesla Airport, BEG", "Paris - Paris Charles de Gaulle Airport, CDG",
                DATE.toString(), null, "AF", adults, children, 0, 180 * adults, 135 * children, 0, 1, 1, 2);
        bid.setAirlineFullName("Air France");
        return bid.toJSON();
    }

    private void openFellowship(String bid) {
        open(new AddFellowshipFragment(), "Bid", bid);
    }

    private RecyclerView rows() {
        return view(R.id.recycler_view_list_add_fellowship);
    }

    private void waitForFellows(int count) {
        // getChildCount counts only laid-out rows, so this wait also needs a screen tall enough
        // for all of them, which the class's h1000dp qualifier gives.
        waitFor(count + " fellows", () -> screen() instanceof AddFellowshipFragment
                && rows().getChildCount() == count);
    }

    private AddFellowshipViewHolder row(String name) {
        // Only laid-out rows are searched, so a fellow scrolled off screen is reported as missing.
        for (int i = 0; i < rows().getChildCount(); i++) {
            AddFellowshipViewHolder row = (AddFellowshipViewHolder) rows().getChildViewHolder(rows().getChildAt(i));
            if (name.contentEquals(row.textViewFellowshipFullName.getText())) {
                return row;
            }
        }
        fail("No fellow " + name);
        // fail throws, so this return is never reached; it only satisfies the compiler.
        return null;
    }

    private CheckBox box(String name) {
        return row(name).checkBoxIsChecked;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Registers a new, unverified account with no fellows and signs in with it.
     */
    private void signInNewUser() throws IOException {
        signIn(StandInHttp.register(2), StandInHttp.PASSWORD);
    }

    @Test
    public void listsTheFellowsAndTicksAsManyOfAKindAsThereArePlaces() {
        signInSeed();
        openFellowship(bid(1, 0));
        waitForFellows(3);
        // The bid has one adult place and no others, so one place is left before any tick.
        assertEquals("Total places left: 1", text(R.id.text_view_total_places));
        // Luka's box starts disabled while Ana's is enabled, so only some seed fellows fit the
        // adult place.
        assertFalse(box("Luka Seed").isEnabled());
        assertTrue(box("Ana Seed").isEnabled());

        // Sam's tick uses up the only place, which disables Ana's box and drops the count to 0;
        // unticking gives both back.
        box("Sam Seed").performClick();
        assertFalse(box("Ana Seed").isEnabled());
        assertEquals("Total places left: 0", text(R.id.text_view_total_places));
        box("Sam Seed").performClick();
        assertTrue(box("Ana Seed").isEnabled());
        assertEquals("Total places left: 1", text(R.id.text_view_total_places));
    }

    private void addFellow(String name, LocalDate dateOfBirth) throws IOException {
        // Posts the fellow to the server before the screen opens, so the list shows it, aged by
        // dateOfBirth.
        StandInHttp.call("POST", "fellowship", token(), new Fellow(name, "Fellow", name, null, 1, dateOfBirth.toString()));
    }

    @Test
    public void twoYearOldsTakeAChildsPlaceAndTwelveYearOldsAnAdults() throws IOException {
        signInNewUser();
        addFellow("Tom", LocalDate.now().minusYears(12));
        addFellow("Kit", LocalDate.now().minusYears(2));
        addFellow("Abe", LocalDate.now().minusYears(30));
        openFellowship(bid(1, 1));
        waitForFellows(3);
        assertEquals(activity.getString(R.string.child), row("Kit Fellow").textViewLifeCycle.getText().toString());

        box("Kit Fellow").performClick();
        // The pickers show the places left per kind: Kit fills the one child place, leaving 0,
        // while the adult place stays at 1.
        assertEquals(0, ((NumberPicker) view(R.id.number_picker_children_fellowship)).getValue());
        assertEquals(1, ((NumberPicker) view(R.id.number_picker_adult_fellowship)).getValue());
        box("Abe Fellow").performClick();
        // With Abe in the adult place, Tom at twelve is disabled, so he counts as an adult rather
        // than a child.
        assertFalse(box("Tom Fellow").isEnabled());
    }

    @Test
    @Config(qualifiers = "h700dp")
    public void rowsScrolledIntoViewShowTheirOwnFellow() throws IOException {
        signInNewUser();
        addFellow("Abe", LocalDate.now().minusYears(30));
        for (int i = 0; i < 6; i++) {
            addFellow("Baby" + i, LocalDate.now().minusMonths(6));
        }
        for (int i = 0; i < 5; i++) {
            addFellow("Adult" + i, LocalDate.now().minusYears(30));
        }
        openFellowship(bid(2, 0));
        // The adapter count confirms all 12 fellows loaded: Abe, six babies and five adults.
        waitFor("the fellows", () -> screen() instanceof AddFellowshipFragment && rows().getChildCount() > 0
                && rows().getAdapter().getItemCount() == 12);
        // The bid has two adult places and no infant places, so after Abe is ticked the other
        // adults stay enabled and every baby is disabled.
        box("Abe Fellow").performClick();
        // Swiped down, the rows that leave the top, Abe's ticked one and the babies' disabled ones,
        // come back for the fellows below.
        for (int i = 0; i < 20; i++) {
            // Twenty steps of 100 pixels take the list to its end, and each step checks every
            // laid-out box against the fellow held in its tag.
            rows().scrollBy(0, 100);
            for (int j = 0; j < rows().getChildCount(); j++) {
                CheckBox box = ((AddFellowshipViewHolder) rows().getChildViewHolder(rows().getChildAt(j))).checkBoxIsChecked;
                String name = ((Fellow) box.getTag()).getName();
                assertEquals(name, !name.startsWith("Baby"), box.isEnabled());
                assertEquals(name, name.equals("Abe"), box.isChecked());
            }
        }
        // A view holder at position 11 shows the scroll reached the last fellow.
        assertNotNull(rows().findViewHolderForAdapterPosition(11));
    }

    @Test
    public void tooFewFellowsAsksToAddMore() throws IOException {
        signInNewUser();
        openFellowship(bid(1, 0));
        waitFor("the missing fellows",
                () -> view(R.id.text_view_missing_fellowship).getVisibility() == View.VISIBLE);
        // With no fellows and one place, the message asks for 1 more and the send button is
        // hidden.
        assertEquals("To proceed with the bidding you need to add 1 fellows to your fellowship!",
                text(R.id.text_view_missing_fellowship));
        assertEquals(View.GONE, view(R.id.button_add_fellowship).getVisibility());
        click(R.id.button_add_fellow);
        assertTrue(screen() instanceof FellowshipFragment);
    }

    @Test
    public void signedOutKeepsTheBidAndComesBackAfterTheLogin() {
        String bid = bid(1, 1);
        openFellowship(bid);
        waitFor("the login", () -> screen() instanceof LoginFragment);
        assertTrue(screen().getArguments().getBoolean("isFromBid"));
        assertEquals(bid, activity.getSharedPreferences("Tokens", 0).getString("Bid", null));

        type(R.id.edit_text_login_email, ApiServer.SEED_EMAIL);
        type(R.id.edit_text_login_password, ApiServer.SEED_PASSWORD);
        click(R.id.button_login);
        // After the login the same bid comes back, with one adult place and one child place left.
        waitForFellows(3);
        assertEquals("Total places left: 2", text(R.id.text_view_total_places));

        // The server no longer knows the session when the screen asks again.
        activity.getSharedPreferences("Tokens", 0).edit().putString("JWT", "forgotten").commit();
        // Going to help and back makes the fellowship screen load again, this time with the
        // forgotten token.
        openDrawerItem(R.id.nav_help);
        activity.onBackPressed();
        waitFor("the login again", () -> screen() instanceof LoginFragment);
        // The refused session leads to the login again, and the stored bid is still kept for
        // afterwards.
        assertEquals(bid, activity.getSharedPreferences("Tokens", 0).getString("Bid", null));
    }

    @Test
    public void unverifiedUserCanNotSend() throws IOException {
        signInNewUser();
        // The new account is unverified, so sending this bid gets the server's refusal as a toast
        // and the screen stays.
        StandInHttp.call("POST", "fellowship", token(), new Fellow("Fay", "Fellow", "fay", null, 2, "1991-04-05"));
        openFellowship(bid(1, 0));
        waitForFellows(1);
        box("Fay Fellow").performClick();
        click(R.id.button_add_fellowship);
        waitFor("the refusal", () -> toastShown("Account not verifed!"));
        assertTrue(screen() instanceof AddFellowshipFragment);
    }

    @Test
    public void sentBidIsConfirmedWithTheDaysBeforeTheFlight() throws IOException {
        signInSeed();
        open(new BidFragment(), "Flight", new FlightsHelper("Belgrade - Belgrade Nikola Tesla Airport, BEG",
                "Paris - Paris Charles de Gaulle Airport, CDG", DATE.toString(), null, "true", "Economy", 2, 1, 0).toJSON());
        // The adult picker's minimum becomes positive once the routes are loaded.
        waitFor("the routes", () -> ((NumberPicker) view(R.id.number_picker_adult_fellowship)).getMinValue() > 0);
        // One above the minimum shows that the sent bid carries the picked price, while the child
        // price stays at its picker's value.
        int adultBid = ((NumberPicker) view(R.id.number_picker_adult_fellowship)).getMinValue() + 1;
        choose(R.id.number_picker_adult_fellowship, adultBid);
        int childBid = ((NumberPicker) view(R.id.number_picker_children_fellowship)).getValue();
        click(R.id.button_bid);
        waitForFellows(3);
        // Three ticks fill the search's three places, two adult and one child.
        box("Sam Seed").performClick();
        box("Ana Seed").performClick();
        box("Luka Seed").performClick();
        click(R.id.button_add_fellowship);
        waitFor("the confirmation", () -> screen() instanceof ConfirmBidFragment);

        JsonArray active = StandInHttp.call("GET", "bids/view_active", token(), null).getAsJsonArray();
        JsonObject sent = active.get(active.size() - 1).getAsJsonObject();
        // The sent bid is deleted from the server before the asserts, so a failing assert does not
        // leave it on the seed account.
        StandInHttp.call("DELETE", "bids/" + sent.get("id").getAsInt(), token(), null);
        assertEquals(adultBid, sent.get("adult_bid").getAsInt());
        assertEquals(childBid, sent.get("children_bid").getAsInt());
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("d.M.yyyy");
        // The confirmation offers the two days before the flight in d.M.yyyy form; for a flight
        // six days ahead, these are four and five days ahead.
        assertEquals(DATE.minusDays(2).format(shown), text(R.id.text_view_first_outbound_value));
        assertEquals(DATE.minusDays(1).format(shown), text(R.id.text_view_second_outbound_value));
        // Air Serbia is the first route BidFragment shows, and no other route was picked.
        assertEquals("You selected to fly with Air Serbia", text(R.id.text_view_fly_with));
        click(R.id.button_search_flights_again);
        assertTrue(screen() instanceof BidsFragment);
    }

    @Test
    public void refusedBidShowsTheFailureAndLeadsToTheSearch() {
        signInSeed();
        openFellowship(bid(1, 1));
        waitForFellows(3);
        box("Ana Seed").performClick();
        click(R.id.button_add_fellowship);
        // For a bid of one adult and one child with only Ana ticked, sending ends on
        // FailedBidFragment, whose button leads to FlightsFragment.
        waitFor("the failure", () -> screen() instanceof FailedBidFragment);
        click(R.id.button_search_flights_again);
        assertTrue(screen() instanceof FlightsFragment);
    }
}
