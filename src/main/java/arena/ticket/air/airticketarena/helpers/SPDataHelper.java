/*
 * Wraps the private "Tokens" preferences file with getters and setters for two keys.
 */
package arena.ticket.air.airticketarena.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the "Tokens" preferences: the JWT that MainActivity watches, and the bid kept
 * while the user signs in.
 */
public class SPDataHelper {
    private static final String PREFS_NAME = "Tokens";
    private static final String TOKEN_KEY = "JWT";
    private static final String BID_KEY = "Bid";

    private SharedPreferences sharedPreferences;

    public SPDataHelper(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getToken() {
        // Null when nothing was saved or after clearToken.
        return sharedPreferences.getString(TOKEN_KEY, null);
    }

    public void saveToken(String token) {
        // apply writes to disk in the background, but getToken sees the new value at once.
        sharedPreferences.edit().putString(TOKEN_KEY, token).apply();
    }

    public void clearToken() {
        // Removing the key, rather than storing an empty string, makes getToken return null.
        sharedPreferences.edit().remove(TOKEN_KEY).apply();
    }

    public String getBidData() {
        return sharedPreferences.getString(BID_KEY, null);
    }

    public void saveBidData(String bid) {
        sharedPreferences.edit().putString(BID_KEY, bid).apply();
    }
}
