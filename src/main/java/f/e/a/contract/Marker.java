package f.e.a.contract;

/**
 * Empty marker interface.
 */
public interface Marker {
}
