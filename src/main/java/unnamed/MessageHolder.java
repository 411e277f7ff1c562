package unnamed;

/**
 * Exposes a single MessageText value to callers.
 */
public interface MessageHolder {
    MessageText getMessage();
}
