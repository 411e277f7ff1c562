package unnamed;

import lantevik.streambox.activity.ExoPlayerLiveActivity;

/**
 * Repeating work of the live player (kind 16): the clock and resolution line, refreshed every
 * second while the screen is started.
 */
public final class UiTask implements Runnable {
    public final ExoPlayerLiveActivity target;
    public final int kind;

    public UiTask(ExoPlayerLiveActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
            default:
                target.updateResolution();
                // Reposts itself, so it runs every 1000 ms until the callback is removed from
                // uiHandler.
                target.uiHandler.postDelayed(this, 1000L);
                break;
        }
    }
}
