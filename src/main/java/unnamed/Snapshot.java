package unnamed;

/**
 * A state and configuration taken together.
 */
public class Snapshot {
    /**
     * Both parts are set once at construction and never replaced.
     */
    public final SnapshotState state;
    public final SnapshotConfig config;

    public Snapshot(SnapshotState state, SnapshotConfig config) {
        this.state = state;
        this.config = config;
    }
}
