package unnamed;

/**
 * Told when tables were invalidated.
 */
public interface InvalidationListener {
    void onInvalidated();
}
