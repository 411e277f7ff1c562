package unnamed;

/**
 * The configuration a snapshot holds.
 */
public class SnapshotConfig {
}
