package unnamed;

import android.view.View;

import lantevik.streambox.activity.ExoPlayerLiveActivity;

/**
 * Posted work of the live player: kind 0 plays the chosen channel once onCreate is done, kind 2
 * is the debounced reload after a channel change, kind 3 fades the lock overlay's unlock button
 * out (posted 3 s after it shows).
 */
public final class PlayerTask implements Runnable {
    public final ExoPlayerLiveActivity target;
    public final int kind;

    public PlayerTask(ExoPlayerLiveActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 2:
                // A post can run after the screen has begun finishing; in that case no channel
                // loads.
                if (!target.isFinishing()) {
                    target.loadChannel();
                }
                break;
            case 3:
                View content = target.lockOverlayContent;
                // Checked again at run time: if the player was unlocked within those 3 s, the
                // button is left alone.
                if (content != null && target.playerLocked) {
                    content.animate().alpha(0f).setDuration(300)
                            .withEndAction(() -> content.setVisibility(View.INVISIBLE)).start();
                }
                break;
            default:
                break;
        }
    }
}
