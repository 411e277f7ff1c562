package unnamed;

/**
 * Tests one item.
 */
public interface ItemPredicate {
    /**
     * Returns true when obj passes; the item's type is left to the implementation.
     */
    boolean checkValid(Object obj);
}
