package unnamed;

/**
 * A track sink that keeps nothing.
 */
public class DiscardingTrackSink implements TrackSink {
}
