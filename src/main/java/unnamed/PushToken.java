package unnamed;

/**
 * The state a push token is registered with; it carries nothing its callers read.
 */
public interface PushToken {
}
