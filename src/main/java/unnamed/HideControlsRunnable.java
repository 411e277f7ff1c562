package unnamed;

import android.view.View;

import lantevik.streambox.activity.ExoPlayerActivity;

/**
 * Posted work of the VOD player; kind 0 starts playback once onCreate is done, kind 3 fades the
 * lock overlay's unlock button out (posted 3 s after it shows).
 */
public final class HideControlsRunnable implements Runnable {
    public final ExoPlayerActivity target;
    public final int kind;

    public HideControlsRunnable(ExoPlayerActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                target.startPlayback();
                break;
            case 3:
                View content = target.lockOverlayContent;
                // The fade is skipped if the overlay is gone or the screen was unlocked during the
                // 3 s wait.
                if (content != null && target.locked) {
                    // The button becomes INVISIBLE only after the 300 ms fade ends, so it keeps
                    // its layout space.
                    content.animate().alpha(0f).setDuration(300)
                            .withEndAction(() -> content.setVisibility(View.INVISIBLE)).start();
                }
                break;
            default:
                break;
        }
    }
}
