package arena.ticket.air.airticketarena.models;

/**
 * A row of the airlines list; built in code, not read from the API.
 */
public class Airline {
    private int id;
    private String name;
    private int price;

    public Airline(int id, String name, int price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }
}
