package unnamed;

/**
 * An item with a priority; SelectionIndex picks the one with the highest.
 */
public class RankedItem {
    /**
     * Compared against other items' values; the higher value wins.
     */
    public int priority;
}
