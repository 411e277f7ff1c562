package unnamed;

/**
 * Maps one value to another (CallbackDispatcher's bundle/campaign kinds).
 */
public interface ValueTransformer {
    Object transform(Object value);
}
