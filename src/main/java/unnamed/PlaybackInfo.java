package unnamed;

/**
 * The player's playback state with its timeline.
 */
public class PlaybackInfo {
    public androidx.media3.common.Timeline timeline;
}
