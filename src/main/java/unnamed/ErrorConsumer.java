package unnamed;

/**
 * Takes a reported error or item.
 */
public interface ErrorConsumer {
    /**
     * The type of obj is not fixed; implementers decide what they accept.
     */
    void accept(Object obj);
}
