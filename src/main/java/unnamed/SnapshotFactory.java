package unnamed;

/**
 * Makes a snapshot of a source's current state.
 */
public interface SnapshotFactory {
    /**
     * The result is typed Object; callers cast it to what they expect.
     */
    Object createSnapshot();
}
