package unnamed;

/**
 * A component factory: builds a component from the container's other components.
 */
public interface ComponentCreator {
    /**
     * Dependencies come from container, not from fields of the factory.
     */
    Object create(ComponentLookup container);
}
