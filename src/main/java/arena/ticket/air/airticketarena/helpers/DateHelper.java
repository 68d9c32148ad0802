package arena.ticket.air.airticketarena.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates travel as yyyy-MM-dd and are shown as d.M.yyyy, the way the date pickers write them.
 */
public class DateHelper {
    private static final String API_FORMAT = "yyyy-MM-dd";
    private static final String SHOWN_FORMAT = "d.M.yyyy";

    /**
     * The pickers build dates without padding, so "2019-3-5" becomes "2019-03-05".
     */
    public static String formatDateForFlights(String date) {
        try {
            return new SimpleDateFormat(API_FORMAT, Locale.UK)
                    .format(new SimpleDateFormat("y-M-d", Locale.UK).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * A date that can not be read is returned as it came.
     */
    public static String formatDate(String date) {
        try {
            return new SimpleDateFormat(SHOWN_FORMAT, Locale.UK)
                    .format(new SimpleDateFormat(API_FORMAT, Locale.UK).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    public static long formatDateToLong(String date) {
        try {
            return new SimpleDateFormat(API_FORMAT, Locale.UK).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The shown date the given number of days before date.
     */
    public static String subtractDays(String date, int days) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(API_FORMAT, Locale.UK).parse(date));
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(SHOWN_FORMAT, Locale.UK).format(calendar.getTime());
    }
}
