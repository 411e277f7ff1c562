package unnamed;

/**
 * The state a snapshot holds.
 */
public class SnapshotState {
}
