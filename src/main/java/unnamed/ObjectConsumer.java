package unnamed;

/**
 * Takes one object (CallbackDispatcher's event, error-log and executor kinds).
 */
public interface ObjectConsumer {
    /**
     * Each caller gives its own object type.
     */
    void accept(Object obj);
}
