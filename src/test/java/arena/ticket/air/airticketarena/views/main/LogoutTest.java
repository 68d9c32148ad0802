package arena.ticket.air.airticketarena.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;

import java.security.Permission;

import org.junit.Test;

/**
 * Log out: the drawer's logout view clears the token and ends the process.
 */
public class LogoutTest extends AppTestCase {

    @Test
    @SuppressWarnings("removal")
    public void logoutClearsTheTokenAndExits() {
        signInSeed();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.findViewById(R.id.logout).performClick();
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertNull(token());
        assertTrue(activity.isFinishing());
    }
}
