/*
 * Listens to ExoPlayerActivity's playback. State changes drive the loading bar and, for episode
 * playback, the move to the next episode once playback ends; errors hide the bar and show the
 * error code's name.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.nemosofts.material.Toasty;

import lantevik.streambox.activity.ExoPlayerActivity;

/**
 * Playback events of the VOD player (kind 0): the loading bar follows buffering, an ended episode
 * goes on to the next one, and a playback error is shown.
 */
public final class PlayerListener implements Player.Listener {
    public final ExoPlayerActivity target;
    public final int kind;

    public PlayerListener(ExoPlayerActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        ExoPlayerActivity act = target;
        // Case 0 and default run the same code, so kind does not change the behaviour here.
        switch (kind) {
            case 0:
            default:
                // loadingBar may be null, so each use of it is guarded.
                if (act.loadingBar != null) {
                    act.loadingBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
                }
                // Only episodes go on by themselves; any other playerType stays in the ended
                // state.
                if (state == Player.STATE_ENDED && "episodes".equals(act.playerType)) {
                    act.playNextEpisode();
                }
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        ExoPlayerActivity act = target;
        // Errors arriving while the screen finishes are dropped, so no toast is shown over a
        // closing screen.
        if (act.isFinishing()) {
            return;
        }
        if (act.loadingBar != null) {
            act.loadingBar.setVisibility(View.GONE);
        }
        Toasty.makeText(act, true, error.getErrorCodeName(), Toast.LENGTH_SHORT);
    }
}
