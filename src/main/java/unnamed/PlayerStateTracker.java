/*
 * Listener for the embedded video player that copies the latest callback values into public fields
 * for other code to read. Each callback rejects a null player reference, overwrites its own field,
 * and leaves the other fields as they were. The fields start at 0, false and null until the
 * matching callback arrives.
 */
package unnamed;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerStateTracker extends AbstractYouTubePlayerListener {

    /**
     * Holds the last value from onCurrentSecond, as the float the player reported.
     */
    public float currentTime;
    /**
     * Starts false and changes only on the ENDED, PAUSED and PLAYING states.
     */
    public boolean isPlaying;
    public boolean isReady;
    public PlayerType playerType;
    public String videoId;

    @Override
    public final void onCurrentSecond(YouTubePlayer youTubePlayerRef, float second) {
        Intrinsics.checkNotNullParameter(youTubePlayerRef, "youTubePlayer");
        // Overwritten on each report, with no check for order or range.
        this.currentTime = second;
    }

    @Override
    public final void onStateChange(YouTubePlayer youTubePlayerRef, PlayerState state) {
        Intrinsics.checkNotNullParameter(youTubePlayerRef, "youTubePlayer");

        // Ended and paused clear isPlaying, playing sets it, and any other state leaves it
        // unchanged.
        switch (state) {
            case ENDED:
            case PAUSED:
                this.isPlaying = false;
                return;
            case PLAYING:
                this.isPlaying = true;
                return;
            default:
        }
    }

    /**
     * Records only HTML_5_PLAYER. Any other type is ignored, so once set the field keeps that
     * value.
     */
    public final void onPlayerTypeChange(YouTubePlayer youTubePlayerRef, PlayerType type) {
        Intrinsics.checkNotNullParameter(youTubePlayerRef, "youTubePlayer");
        if (type == PlayerType.HTML_5_PLAYER) {
            this.playerType = type;
        }
    }

    @Override
    public final void onVideoId(YouTubePlayer youTubePlayerRef, String videoId) {
        Intrinsics.checkNotNullParameter(youTubePlayerRef, "youTubePlayer");
        // Not null-checked, so a null id overwrites the previous one.
        this.videoId = videoId;
    }
}
