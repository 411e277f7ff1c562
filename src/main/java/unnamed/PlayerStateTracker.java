package unnamed;

/**
 * Keeps the latest values reported by YouTube player callbacks.
 */
public final class PlayerStateTracker extends AbstractPlayerListener {

    public float currentTime;
    public boolean isPlaying;
    public boolean isReady;
    public PlayerType playerType;
    public String videoId;

    @Override
    public final void onCurrentSecond(YouTubePlayerRef youTubePlayerRef, float second) {
        Preconditions.checkNotNull(youTubePlayerRef, "youTubePlayer");
        this.currentTime = second;
    }

    @Override
    public final void onStateChange(YouTubePlayerRef youTubePlayerRef, PlayerState state) {
        Preconditions.checkNotNull(youTubePlayerRef, "youTubePlayer");

        // This relies on PlayerState declaration order. Ordinals 2 and 4 clear isPlaying, 3 sets
        // it, and any other state leaves it unchanged. Reordering the enum changes this mapping.
        switch (state.ordinal()) {
            case 2:
            case 4:
                this.isPlaying = false;
                return;
            case 3:
                this.isPlaying = true;
                return;
            default:
        }
    }

    @Override
    public final void onPlayerTypeChange(YouTubePlayerRef youTubePlayerRef, PlayerType type) {
        Preconditions.checkNotNull(youTubePlayerRef, "youTubePlayer");
        // Only HTML_5_PLAYER is recorded, and any other type leaves the previous value.
        if (type == PlayerType.HTML_5_PLAYER) {
            this.playerType = type;
        }
    }

    @Override
    public final void onVideoId(YouTubePlayerRef youTubePlayerRef, String videoId) {
        Preconditions.checkNotNull(youTubePlayerRef, "youTubePlayer");
        this.videoId = videoId;
    }
}
