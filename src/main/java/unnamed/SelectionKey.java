package unnamed;

/**
 * The key SelectionIndex finds an item by; it carries nothing its callers read.
 */
public interface SelectionKey {
}
