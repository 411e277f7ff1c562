package unnamed;

/**
 * A value that gives its description (MultiRoleCallback 18).
 */
public interface Describable {
    /**
     * Called through MultiRoleCallback kind 18.
     */
    Object describe();
}
