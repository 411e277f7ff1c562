package unnamed;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/**
 * A trailer's play/pause button: ClickDispatcher 27 pauses player while stateTracker has seen it
 * playing, else plays it.
 */
public final class PlayPauseHolder {
    public final YouTubePlayer player;
    public final PlayerStateTracker stateTracker;

    public PlayPauseHolder(YouTubePlayer player, PlayerStateTracker stateTracker) {
        this.player = player;
        this.stateTracker = stateTracker;
    }
}
