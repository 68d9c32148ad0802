package arena.ticket.air.airticketarena.helpers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The API's usual reply: a success flag and one item under data.
 */
public class ApiHelper<T> {
    @Expose
    @SerializedName(value = "success")
    private boolean success;
    @Expose
    @SerializedName(value = "data")
    private T data;

    public boolean getSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
