/*
 * Serves airports by returning the airport DAO query from the MainDatabase held in a field. The
 * constructor sets that field, and field injection may replace it later. No caching or mapping
 * happens here.
 */
package arena.ticket.air.airticketarena.repositories.airports;

import android.arch.lifecycle.LiveData;

import arena.ticket.air.airticketarena.config.database.MainDatabase;
import arena.ticket.air.airticketarena.models.Airport;

import java.util.List;

import javax.inject.Inject;

public class AirportRepositoryImpl implements AirportRepository {

    @Inject
    MainDatabase mainDatabase;

    public AirportRepositoryImpl(MainDatabase mainDatabase) {
        this.mainDatabase = mainDatabase;
    }

    @Override
    public LiveData<List<Airport>> getAirports() {
        // The DAO's LiveData is returned as is, so any observer sees exactly what the DAO emits.
        return mainDatabase.airportDao().getAirports();
    }
}
