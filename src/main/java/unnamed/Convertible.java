package unnamed;

/**
 * A value that gives its converted form (MultiRoleCallback 16).
 */
public interface Convertible {
    /**
     * Called through MultiRoleCallback kind 16; the result type is left to each implementer.
     */
    Object convert();
}
