package app.model;

/**
 * Has no SerializedName annotations, so any JSON mapping must use these exact field names.
 */
public class Envelope {
    public String code;
    public String label;
    public long timestamp;
    public boolean active;
    public MenuHc item;

    public String getLabel() {
        return label;
    }
}
