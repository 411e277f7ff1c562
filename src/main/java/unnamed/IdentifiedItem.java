package unnamed;

/**
 * An item (e.g. a push subscription) known by its id.
 */
public interface IdentifiedItem {
    String getId();
}
