package unnamed;

/**
 * Where a StreamSession keeps its pages; it carries nothing its callers read.
 */
public interface SessionStore {
}
