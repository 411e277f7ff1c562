package unnamed;

/**
 * The message text a MessageHolder exposes; it carries nothing its callers read.
 */
public interface MessageText {
}
