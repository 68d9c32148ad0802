package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The bare reply of authenticate; the token is sent back on later calls.
 */
public class LoggedUser {
    @Expose
    @SerializedName(value = "token")
    private String token;

    public String getToken() {
        return token;
    }
}
