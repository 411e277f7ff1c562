package unnamed;

/**
 * Empties a list.
 */
public interface ListClearer {
    /**
     * list is untyped, and the implementation decides which list types it accepts.
     */
    void clearList(Object list);
}
