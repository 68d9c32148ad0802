/*
 * Declares the Room database with one entity, airports, at schema version 2, and exposes the DAO
 * that reads it.
 */
package arena.ticket.air.airticketarena.config.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import arena.ticket.air.airticketarena.daos.AirportDao;
import arena.ticket.air.airticketarena.models.Airport;

@Database(entities = {Airport.class}, version = 2)
public abstract class MainDatabase extends RoomDatabase {
    public abstract AirportDao airportDao();
}
