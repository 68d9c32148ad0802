package arena.ticket.air.airticketarena.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The date rules the bid and fellow screens rest on: padding picker dates for the API, the shown
 * format, and counting days back across month and year ends.
 */
public class DateHelperTest {

    @Test
    public void padsPickerDatesAndShowsApiDates() {
        assertEquals("2019-03-05", DateHelper.formatDateForFlights("2019-3-5"));
        assertEquals("5.3.2019", DateHelper.formatDate("2019-03-05"));
        assertEquals("not a date", DateHelper.formatDate("not a date"));
    }

    @Test
    public void subtractsDaysAcrossMonthAndYearEnds() throws Exception {
        assertEquals("28.2.2019", DateHelper.subtractDays("2019-03-01", 1));
        assertEquals("30.12.2019", DateHelper.subtractDays("2020-01-01", 2));
    }
}
