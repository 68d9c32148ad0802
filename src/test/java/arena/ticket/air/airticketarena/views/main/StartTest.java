package arena.ticket.air.airticketarena.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;
import arena.ticket.air.airticketarena.views.dashboard.DashboardFragment;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void startsSignedOutOnTheDashboard() {
        assertTrue(screen() instanceof DashboardFragment);
        assertTrue(drawerShows(R.id.nav_login));
        assertTrue(drawerShows(R.id.nav_register));
        assertFalse(drawerShows(R.id.nav_bids));
        assertFalse(drawerShows(R.id.nav_fellowships));
        assertFalse(drawerShows(R.id.nav_settings));
        assertEquals(View.GONE, activity.findViewById(R.id.logout).getVisibility());
    }
}
