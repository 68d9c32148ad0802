package arena.ticket.air.airticketarena.helpers;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.Calendar;

/**
 * Small checks shared by the form view models, and the loading dialog every screen shows.
 */
public class HelperFunctions {

    public static boolean notEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * True only when every value is filled in.
     */
    public static boolean notEmpty(String[] values) {
        for (String value : values) {
            if (!notEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both bounds are included, so 1 and 2 are in range 1 to 2.
     */
    public static boolean checkIfInRange(int value, int min, int max) {
        return value >= min && value <= max;
    }

    /**
     * Full years from the given birth date until today; the month is 1-based.
     */
    public static int getAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        int monthNow = today.get(Calendar.MONTH) + 1;
        if (monthNow < month || (monthNow == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    /**
     * Builds the dialog without showing it; the caller shows and dismisses it.
     */
    public static ProgressDialog showLoadingDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }
}
