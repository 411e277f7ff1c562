package unnamed;

/**
 * The context a StreamSession runs in; it carries nothing its callers read.
 */
public interface SessionContext {
}
