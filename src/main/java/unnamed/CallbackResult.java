package unnamed;

/**
 * The response a RequestCallback gets on success; it carries nothing its callers read.
 */
public interface CallbackResult {
}
