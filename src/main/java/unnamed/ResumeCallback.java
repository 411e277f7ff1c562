package unnamed;

import lantevik.streambox.activity.ExoPlayerActivity;

/**
 * Answer of the VOD player's resume dialog (kind 3): go on from the saved position, or start over.
 */
public final class ResumeCallback {
    public final int seek;
    public final int kind;
    public final ExoPlayerActivity target;

    public ResumeCallback(int seek, int kind, ExoPlayerActivity target) {
        this.seek = seek;
        this.kind = kind;
        this.target = target;
    }

    public void onResult(boolean resume) {
        switch (kind) {
            case 3:
            default:
                // Every kind seeks; false starts over from 0 instead of the saved position.
                target.seekToPosition(resume ? seek : 0);
                break;
        }
    }
}
