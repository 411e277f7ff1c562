package unnamed;

/**
 * The component container a component factory builds from: the instance registered for a type.
 */
public interface ComponentLookup {
    /**
     * Returns the instance registered under exactly this type.
     */
    Object get(Class type);
}
