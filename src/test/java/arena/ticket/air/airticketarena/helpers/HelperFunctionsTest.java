/*
 * Unit tests that pin down three HelperFunctions rules: getAge counts only completed years,
 * checkIfInRange includes both ends of the range, and notEmpty fails on a blank or null entry.
 */
package arena.ticket.air.airticketarena.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.Test;

/**
 * The checks behind the forms (filled fields, gender range) and the age that sorts fellows into
 * passenger kinds.
 */
public class HelperFunctionsTest {

    @Test
    public void countsAgeInFullYearsAroundTheBirthday() {
        // The dates are derived from today so the test holds on whatever day it runs.
        LocalDate twentyYearsAgo = LocalDate.now().minusYears(20);
        LocalDate tomorrowTwentyYearsAgo = twentyYearsAgo.plusDays(1);
        assertEquals(20, HelperFunctions.getAge(twentyYearsAgo.getYear(), twentyYearsAgo.getMonthValue(),
                twentyYearsAgo.getDayOfMonth()));
        // Someone whose twentieth birthday is tomorrow is still 19.
        assertEquals(19, HelperFunctions.getAge(tomorrowTwentyYearsAgo.getYear(),
                tomorrowTwentyYearsAgo.getMonthValue(), tomorrowTwentyYearsAgo.getDayOfMonth()));
    }

    @Test
    public void checksRangesAndFilledFields() {
        assertTrue(HelperFunctions.checkIfInRange(1, 1, 2));
        assertTrue(HelperFunctions.checkIfInRange(2, 1, 2));
        assertFalse(HelperFunctions.checkIfInRange(0, 1, 2));
        assertFalse(HelperFunctions.checkIfInRange(3, 1, 2));
        assertTrue(HelperFunctions.notEmpty(new String[]{"Ana", "Seed"}));
        // A single space counts as empty, so notEmpty checks for whitespace-only strings and not
        // just for zero length.
        assertFalse(HelperFunctions.notEmpty(new String[]{"Ana", " "}));
        assertFalse(HelperFunctions.notEmpty(new String[]{"Ana", null}));
    }
}
