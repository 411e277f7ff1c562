package unnamed;

import android.view.View;

import androidx.media3.ui.PlayerView;

import lantevik.streambox.activity.ExoPlayerActivity;

/**
 * The VOD player's controller visibility: the toolbar and, for episodes with a next one, the
 * next-episode button follow the controller unless the player is locked. Also the episode list
 * adapter's link back to the player (activity).
 */
public final class ControlsListener implements PlayerView.ControllerVisibilityListener {
    public final ExoPlayerActivity activity;

    public ControlsListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        ExoPlayerActivity act = activity;
        // Recorded even while locked, so the state is correct once the player unlocks.
        act.controlsShowing = visibility == View.VISIBLE;
        if (act.locked) {
            return;
        }
        if (act.playerToolbar != null) {
            act.playerToolbar.setVisibility(visibility);
        }
        if ("episodes".equals(act.playerType) && act.skipNextButton != null) {
            // playPosition is a zero-based index. With 5 episodes, positions 0 to 3 have a next
            // one and 4 does not. An empty list gives a limit of -1, so the button never shows.
            boolean hasNext = AdConfig.playPosition < AdConfig.playEpisodes.size() - 1;
            act.skipNextButton.setVisibility(act.controlsShowing && hasNext ? View.VISIBLE : View.GONE);
        }
    }
}
