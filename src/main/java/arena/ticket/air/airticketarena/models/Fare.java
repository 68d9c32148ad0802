/*
 * Holds the price breakdown for one fare: a total kept as a String plus separate per-adult,
 * per-child and per-infant price objects, filled by Gson from total_price and the price_per_ keys
 * or by the constructor.
 */
package arena.ticket.air.airticketarena.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fare {
    /**
     * The total stays a String, so any arithmetic or comparison needs parsing by the caller;
     * nothing here checks its format.
     */
    @Expose
    @SerializedName(value = "total_price")
    private String total;
    @Expose
    @SerializedName(value = "price_per_adult")
    private AdultPrice adultPrice;
    @Expose
    @SerializedName(value = "price_per_child")
    private ChildPrice childPrice;
    @Expose
    @SerializedName(value = "price_per_infant")
    private InfantPrice infantPrice;

    /**
     * Stores all four arguments as given, null included, with no check that the total agrees with
     * the per-passenger prices.
     */
    public Fare(String total, AdultPrice adultPrice, ChildPrice childPrice, InfantPrice infantPrice) {
        this.total = total;
        this.adultPrice = adultPrice;
        this.childPrice = childPrice;
        this.infantPrice = infantPrice;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public AdultPrice getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(AdultPrice adultPrice) {
        this.adultPrice = adultPrice;
    }

    public ChildPrice getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(ChildPrice childPrice) {
        this.childPrice = childPrice;
    }

    public InfantPrice getInfantPrice() {
        return infantPrice;
    }

    public void setInfantPrice(InfantPrice infantPrice) {
        this.infantPrice = infantPrice;
    }
}
