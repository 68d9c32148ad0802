/*
 * Keeps airline data for the airlines screen across configuration changes. setAirlines stores a
 * list in LiveData through setValue, which must be called on the main thread. getAirlines builds
 * and returns a new two-item list on each call, separate from that LiveData.
 */
package arena.ticket.air.airticketarena.views.airlines;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import arena.ticket.air.airticketarena.models.Airline;

import java.util.ArrayList;
import java.util.List;

public class AirlinesViewModel extends ViewModel {

    /**
     * Declared as LiveData but created as MutableLiveData, which makes the cast in setAirlines
     * valid.
     */
    private LiveData<List<Airline>> airlines = new MutableLiveData<>();

    public void setAirlines(List<Airline> airlines) {
        ((MutableLiveData<List<Airline>>) this.airlines).setValue(airlines);
    }

    public List<Airline> getAirlines() {
        Airline airline1 = new Airline(1, "TEST", 200);
        Airline airline2 = new Airline(2, "TEST2", 300);

        List<Airline> airlinesList = new ArrayList<>();
        airlinesList.add(airline1);
        airlinesList.add(airline2);

        return airlinesList;
    }
}
