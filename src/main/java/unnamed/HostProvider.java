package unnamed;

/**
 * Something that holds a fragment host (marker; it has no members of its own).
 */
public interface HostProvider {
}
