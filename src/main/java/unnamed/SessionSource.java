package unnamed;

/**
 * The source a StreamSession loads its pages from; it carries nothing its callers read.
 */
public interface SessionSource {
}
