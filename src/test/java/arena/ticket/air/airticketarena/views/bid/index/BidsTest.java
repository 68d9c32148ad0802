/*
 * Gives a freshly registered account two fellows, one future bid with a return and one past
 * one-way bid, all posted through StandInHttp, then signs in and opens the bids list before each
 * test. The tests read the first card of the list's RecyclerView: its summary fields, and the
 * active and past radio buttons that reload the list. They also cover the inner panel that a tap
 * on the card toggles, with the bid's fellows, and the delete icon whose confirmed dialog
 * terminates the bid on the server.
 */
package arena.ticket.air.airticketarena.views.bid.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.StandInHttp;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bids list: a fresh account's active bid BEG-CDG and past one-way bid BEG-LHR, the card's inner
 * panel, and terminating a bid.
 */
public class BidsTest extends AppTestCase {
    /**
     * Thirty days ahead keeps the first bid active, while the second one uses a fixed past date.
     */
    private final LocalDate outbound = LocalDate.now().plusDays(30);
    private String email;

    @Before
    public void signInWithBids() throws Exception {
        email = StandInHttp.register(1);
        String token = StandInHttp.token(email);
        int ana = fellow(token, "Ana");
        int ben = fellow(token, "Ben");
        bid(token, "Paris - Charles de Gaulle, CDG", outbound, outbound.plusDays(7), 2, ana, ben);
        bid(token, "London - Heathrow, LHR", LocalDate.of(2024, 5, 10), null, 1, ana);
        signIn(email, StandInHttp.PASSWORD);
        openDrawerItem(R.id.nav_bids);
        // Waiting for one row makes sure card() has a laid-out view holder at position 0.
        waitFor("the active bid", () -> rows() == 1);
    }

    @Test
    public void switchesBetweenActiveAndPastBids() {
        assertEquals("BEG-CDG", text(R.id.text_view_journey));
        // 300 is adult_bid 150 times adult_count 2, as posted in bid.
        assertEquals("\u20ac 300", text(R.id.text_view_total_price));
        assertEquals(shown(outbound), text(R.id.text_view_bid_date));
        // travel_class_id 2 and flight_type_id 2 from bid show as Premium and Stopover.
        assertEquals("Premium", text(R.id.text_view_bid_class_type));
        assertEquals("Stopover", text(R.id.text_view_bid_card_type));

        view(R.id.radio_button_past).performClick();
        waitFor("the past bid", () -> rows() == 1 && text(R.id.text_view_journey).equals("BEG-LHR"));
        // The past bid was posted without inbound_date, so the field stays empty.
        assertEquals("", text(R.id.text_view_bid_inbound_date));

        view(R.id.radio_button_active).performClick();
        waitFor("the active bid again", () -> rows() == 1 && text(R.id.text_view_journey).equals("BEG-CDG"));
    }

    @Test
    public void tappingACardOpensAndClosesItsPanel() {
        View panel = card().findViewById(R.id.card_view_bid_iniside);
        // The panel starts hidden, and each tap on the card flips it.
        assertEquals(View.GONE, panel.getVisibility());

        card().performClick();
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(shown(outbound), text(R.id.text_view_bid_outbound_date));
        assertEquals(shown(outbound.plusDays(7)), text(R.id.text_view_bid_inbound_date));
        RecyclerView fellows = card().findViewById(R.id.recycler_view_list_bid_fellowship);
        // The fellows fill the panel's own list only after a wait; Ben, posted second, is at
        // position 1.
        waitFor("the bid's fellows", () -> fellows.getChildCount() == 2);
        assertEquals("Ben Fresh", ((TextView) fellows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.text_view_bid_fellowship_name)).getText().toString());

        card().performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void terminatesABid() throws Exception {
        card().findViewById(R.id.image_view_delete_bid).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The terminated bid's card hides its main view.
        waitFor("the hidden card", () -> card().findViewById(R.id.card_view_bid_main).getVisibility() == View.GONE);
        assertTrue(toastShown("Success!"));
        // The server's empty active list confirms the termination reached it, not only the view.
        assertEquals(0, StandInHttp.call("GET", "bids/view_active", StandInHttp.token(email), null).getAsJsonArray().size());

        view(R.id.radio_button_past).performClick();
        waitFor("the past bid", () -> rows() == 1 && text(R.id.text_view_journey).equals("BEG-LHR"));
        // The card in the past list is visible, so the hidden state does not carry over to a card
        // shown for another bid.
        assertEquals(View.VISIBLE, card().getVisibility());
    }

    private static int fellow(String token, String name) throws Exception {
        // Posts a fellow with the surname Fresh and returns the id the server gives it, for use in
        // fellow_ids.
        return StandInHttp.call("POST", "fellowship", token, Map.of("first_name", name, "last_name", "Fresh",
                "nickname", name.toLowerCase(), "email", name.toLowerCase() + "@example.com", "gender_id", 1,
                "date_of_birth", "1990-01-01")).getAsJsonObject().get("id").getAsInt();
    }

    /**
     * A one-way bid has no inbound date.
     */
    private static void bid(String token, String destination, LocalDate outbound, LocalDate inbound, int adults,
            Integer... fellowIds) throws Exception {
        // Map.of is immutable and rejects null values, so it is copied into a HashMap and
        // inbound_date is added only when present.
        Map<String, Object> bid = new HashMap<>(Map.of("starting_point", "Belgrade - Nikola Tesla, BEG",
                "destination", destination, "outbound_date", outbound.toString(), "iata_code", "AF",
                "adult_count", adults, "adult_bid", 150, "travel_class_id", 2, "flight_type_id", 2,
                "fellow_ids", Arrays.asList(fellowIds)));
        if (inbound != null) {
            bid.put("inbound_date", inbound.toString());
        }
        StandInHttp.call("POST", "bids", token, bid);
    }

    private static String shown(LocalDate date) {
        // Formats day.month.year without zero padding, as the card shows dates; for example, day 5
        // of month 3 gives 5.3 followed by the year.
        return date.getDayOfMonth() + "." + date.getMonthValue() + "." + date.getYear();
    }

    private int rows() {
        return ((RecyclerView) view(R.id.recycler_view_list_item_bid)).getAdapter().getItemCount();
    }

    private View card() {
        // Throws NullPointerException if no view holder is laid out at position 0, hence the waits
        // before each use.
        return ((RecyclerView) view(R.id.recycler_view_list_item_bid)).findViewHolderForAdapterPosition(0).itemView;
    }

    private String text(int id) {
        return ((TextView) card().findViewById(id)).getText().toString();
    }
}
