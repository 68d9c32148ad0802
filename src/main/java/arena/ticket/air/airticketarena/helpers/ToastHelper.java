/*
 * Each method builds a SuperToast with the given or fixed text and a medium duration; the success
 * and failure versions only add a background colour.
 */
package arena.ticket.air.airticketarena.helpers;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;

/**
 * Builds the app's toasts; the caller shows them.
 */
public class ToastHelper {

    public static SuperToast getToaster(Context context, String text) {
        // No background is set here, so the plain toast keeps the library default.
        SuperToast superToast = new SuperToast(context);
        superToast.setText(text);
        superToast.setDuration(SuperToast.Duration.MEDIUM);
        return superToast;
    }

    public static SuperToast getSuccessToaster(Context context) {
        SuperToast superToast = getToaster(context, "Success!");
        superToast.setBackground(SuperToast.Background.GREEN);
        return superToast;
    }

    public static SuperToast getFailedToaster(Context context) {
        SuperToast superToast = getToaster(context, "Something went wrong, please try again.");
        superToast.setBackground(SuperToast.Background.RED);
        return superToast;
    }
}
