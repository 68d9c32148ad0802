/*
 * Implements MainDatabase on SQLite by building the open helper that creates, opens and checks the
 * airports schema, setting up change tracking for that table, and handing out one shared
 * AirportDao. The open helper's delegate carries schema version 2 and an identity hash. The same
 * hash is written into room_master_table when the tables are created, so Room can detect a stored
 * schema that no longer matches. onOpen stores the handle and starts the invalidation tracker that
 * the DAO's LiveData depends on.
 */
package arena.ticket.air.airticketarena.config.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import arena.ticket.air.airticketarena.daos.AirportDao;
import arena.ticket.air.airticketarena.daos.AirportDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class MainDatabase_Impl extends MainDatabase {
  /**
   * Cached DAO, volatile so that the unlocked null check in airportDao sees a fully built instance
   * published by another thread.
   */
  private volatile AirportDao _airportDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is nullable and id is the autoincrementing primary key, which is why
        // validateMigration expects primary key position 1 for id and 0 for the others.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `airports` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `city` TEXT, `country` TEXT, `iata_code` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"de376e4f8d50a5a6749f6f97d3f3cbf7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `airports`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored first, so the tracker setup and the user callbacks that follow work
        // against an open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected airports schema column by column and compares it with what
        // TableInfo.read finds on disk after a migration. Any difference in type, nullability or
        // primary key position fails the open, and the message shows both the expected and the
        // found table.
        final HashMap<String, TableInfo.Column> _columnsAirports = new HashMap<String, TableInfo.Column>(5);
        _columnsAirports.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsAirports.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsAirports.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsAirports.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsAirports.put("iata_code", new TableInfo.Column("iata_code", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAirports = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoAirports = new TableInfo("airports", _columnsAirports, _foreignKeysAirports);
        final TableInfo _existingAirports = TableInfo.read(_db, "airports");
        if (! _infoAirports.equals(_existingAirports)) {
          throw new IllegalStateException("Migration didn't properly handle airports(arena.ticket.air.airticketarena.models.Airport).\n"
                  + " Expected:\n" + _infoAirports + "\n"
                  + " Found:\n" + _existingAirports);
        }
      }
    }, "de376e4f8d50a5a6749f6f97d3f3cbf7");
    // The Delegate's version(2) must stay equal to the @Database version. Raising one without the
    // other triggers a migration path with no table change.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the airports table is watched, and the DAO's observers subscribe by that name, so it
    // must match the table name created above.
    return new InvalidationTracker(this, "airports");
  }

  @Override
  public AirportDao airportDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating one.
    if (_airportDao != null) {
      return _airportDao;
    } else {
      synchronized(this) {
        if(_airportDao == null) {
          _airportDao = new AirportDao_Impl(this);
        }
        return _airportDao;
      }
    }
  }
}
