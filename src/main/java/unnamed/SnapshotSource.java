package unnamed;

/**
 * A source whose state and configuration a snapshot copies.
 */
public class SnapshotSource {
    /**
     * Both fields are mutable and untyped; a snapshot reads them as they stand.
     */
    public Object state;
    public Object config;
}
