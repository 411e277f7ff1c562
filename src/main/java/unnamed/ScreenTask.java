package unnamed;

import lantevik.streambox.activity.MultipleScreenActivity;

/**
 * A picked channel waiting to start on one of MultipleScreenActivity's players (DeferredTask 21 to
 * 24, one a screen).
 */
public final class ScreenTask {
    /**
     * The screen whose player starts the picked channel once the task runs.
     */
    public final MultipleScreenActivity activity;

    public ScreenTask(MultipleScreenActivity activity) {
        this.activity = activity;
    }
}
