package app.model;

/**
 * Plain holder with no Gson keys that pairs a MenuHc with a name, price, id and a selected flag.
 */
public class Envelope {
    public String name;
    public String price;
    public long id;
    public boolean selected;
    public MenuHc item;

    public String getPrice() {
        return price;
    }
}
