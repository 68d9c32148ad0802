/*
 * Runs the all-airports query and wraps it in LiveData that recomputes whenever the airports table
 * changes. The first compute registers an invalidation observer on the database's tracker. Each
 * change then calls invalidate, which runs compute again, reads the cursor row by row into Airport
 * objects and publishes the new list.
 */
package arena.ticket.air.airticketarena.daos;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import arena.ticket.air.airticketarena.models.Airport;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class AirportDao_Impl implements AirportDao {
  private final RoomDatabase __db;

  public AirportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<Airport>> getAirports() {
    // The pooled statement is acquired once per call to getAirports and reused by every recompute
    // of that LiveData. It goes back to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM airports", 0);
    return new ComputableLiveData<List<Airport>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Airport> compute() {
        // The observer is created lazily on the first compute and kept in a field, because
        // addWeakObserver holds it only weakly and it would otherwise be collected and stop
        // triggering recomputes.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("airports") {
              @Override
              public void onInvalidated(@NonNull Set<String> tables) {
                invalidate();
              }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per query, and getColumnIndexOrThrow throws
          // if the result lacks any of these columns.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
          final int _cursorIndexOfIataCode = _cursor.getColumnIndexOrThrow("iata_code");
          // The list is sized from the row count, so an empty table yields an empty list rather
          // than null.
          final List<Airport> _result = new ArrayList<Airport>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Airport _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpIata_code;
            _tmpIata_code = _cursor.getString(_cursorIndexOfIataCode);
            _item = new Airport(_tmpId,_tmpName,_tmpCity,_tmpCountry,_tmpIata_code);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
