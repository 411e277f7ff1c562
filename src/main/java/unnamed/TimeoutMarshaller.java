package unnamed;

/**
 * Writes a timeout in nanoseconds as a short ASCII value (e.g. "100m") and reads it back.
 */
public interface TimeoutMarshaller {
    /**
     * The nanoseconds arrive boxed as an Object; e.g. 100000000 ns gives "100m".
     */
    String formatTimeout(Object timeoutNanos);

    Object parseTimeout(String s);
}
