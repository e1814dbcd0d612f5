package graphics;

/**
 * Marks a drawable that only holds a place.
 */
public interface DrawableMarker {
}
