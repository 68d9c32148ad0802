/*
 * Keeps the fellowship-selection screen's state in a ViewModel, so it lives as long as the
 * fragment's view model scope. It holds the bid's passenger counts per category, how many of each
 * are checked, and the fetched fellowship. It also exposes the fellow, bid and user services,
 * filled by field injection when inject is called with the component.
 */
package arena.ticket.air.airticketarena.views.fellowship;

import android.arch.lifecycle.ViewModel;

import arena.ticket.air.airticketarena.injections.MainComponent;
import arena.ticket.air.airticketarena.models.Fellow;
import arena.ticket.air.airticketarena.services.bids.BidService;
import arena.ticket.air.airticketarena.services.fellowship.FellowService;
import arena.ticket.air.airticketarena.services.users.UserService;

import java.util.List;

import javax.inject.Inject;

public class AddFellowshipViewModel extends ViewModel implements MainComponent.Injectable {

    /**
     * These are null until inject(MainComponent) has run.
     */
    @Inject
    FellowService fellowService;

    @Inject
    BidService bidService;

    @Inject
    UserService userService;

    /**
     * Booked passengers per category, set from the bid data once the fellowship fetch succeeds.
     */
    private int adultCount;
    private int infantCount;
    private int childrenCount;
    /**
     * Currently checked fellows per category. Unlike the fellowIds list, these can exceed the
     * booked counts.
     */
    private int adultsChecked;
    private int infantsChecked;
    private int childrenChecked;
    private List<Fellow> fellowship;

    public FellowService getFellowService() {
        return fellowService;
    }

    public BidService getBidService() {
        return bidService;
    }

    public UserService getUserService() {
        return userService;
    }

    @Override
    public void inject(MainComponent mainComponent) {
        mainComponent.inject(this);
    }

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public int getInfantCount() {
        return infantCount;
    }

    public void setInfantCount(int infantCount) {
        this.infantCount = infantCount;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }

    public List<Fellow> getFellowship() {
        return fellowship;
    }

    public void setFellowship(List<Fellow> fellowship) {
        this.fellowship = fellowship;
    }

    public int getAdultsChecked() {
        return adultsChecked;
    }

    public void setAdultsChecked(int adultsChecked) {
        this.adultsChecked = adultsChecked;
    }

    public int getInfantsChecked() {
        return infantsChecked;
    }

    public void setInfantsChecked(int infantsChecked) {
        this.infantsChecked = infantsChecked;
    }

    public int getChildrenChecked() {
        return childrenChecked;
    }

    public void setChildrenChecked(int childrenChecked) {
        this.childrenChecked = childrenChecked;
    }

    /**
     * Passenger total minus fellowship size. For example, 2 + 1 + 0 booked with 1 fellow gives 2;
     * a larger fellowship gives a negative result. setFellowship must have run first, because the
     * list is read here.
     */
    public int missingFellowshipSize() {
        return adultCount + childrenCount + infantCount - fellowship.size();
    }

    /**
     * True once the fellowship has at least as many fellows as booked passengers, whether or not
     * any are checked.
     */
    public boolean validateData() {
        return missingFellowshipSize() <= 0;
    }
}
