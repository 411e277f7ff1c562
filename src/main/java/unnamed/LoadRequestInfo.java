package unnamed;

/**
 * The load request a PlaybackClock is asked to handle; it carries nothing its callers read.
 */
public interface LoadRequestInfo {
}
