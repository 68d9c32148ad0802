/*
 * Declares a single read of stored airports, handed out as an observable LiveData list.
 */
package arena.ticket.air.airticketarena.repositories.airports;

import android.arch.lifecycle.LiveData;

import arena.ticket.air.airticketarena.models.Airport;

import java.util.List;

public interface AirportRepository {
    LiveData<List<Airport>> getAirports();
}
