/*
 * Declares one read query that returns every airport row as LiveData, re-emitted when the table
 * changes.
 */
package arena.ticket.air.airticketarena.daos;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import arena.ticket.air.airticketarena.models.Airport;

import java.util.List;

@Dao
public interface AirportDao {

    @Query("SELECT * FROM airports")
    LiveData<List<Airport>> getAirports();
}
