package arena.ticket.air.airticketarena.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A row of the bundled airports table, read through AirportDao.
 */
@Entity(tableName = "airports")
public class Airport {

    public Airport(int id, String name, String city, String country, String iataCode) {
        this.id = id;
        this.name = name;
        this.city = city;
        this.country = country;
        this.iataCode = iataCode;
    }

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String name;

    private String city;

    private String country;

    @ColumnInfo(name = "iata_code")
    private String iataCode;

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    /**
     * Named after the column, as the search screens call it.
     */
    public String getIata_code() {
        return iataCode;
    }
}
