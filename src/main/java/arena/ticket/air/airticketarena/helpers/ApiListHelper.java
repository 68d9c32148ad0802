package arena.ticket.air.airticketarena.helpers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The API's reply for lists: a success flag and the items under data.
 */
public class ApiListHelper<T> {
    @Expose
    @SerializedName(value = "success")
    private boolean success;
    @Expose
    @SerializedName(value = "data")
    private List<T> data;

    public boolean getSuccess() {
        return success;
    }

    public List<T> getData() {
        return data;
    }
}
