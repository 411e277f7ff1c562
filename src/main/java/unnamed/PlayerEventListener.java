package unnamed;

import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

import com.irontvpro.app.R;

import lantevik.streambox.activity.ExoPlayerLiveActivity;

/**
 * Playback events of the live player (kind 1): the progress bar follows buffering, the
 * resolution line follows the video, the track buttons show when there is a choice, and a failed
 * channel offers the reset button in place of previous/next.
 */
public final class PlayerEventListener implements Player.Listener {
    public final ExoPlayerLiveActivity target;
    public final int kind;

    public PlayerEventListener(ExoPlayerLiveActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        ExoPlayerLiveActivity act = target;
        // Every state except buffering hides the bar, including idle and ended.
        act.progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (state == Player.STATE_READY) {
            // Refreshed on every ready, so the new resolution shows after a quality change.
            act.updateResolution();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        target.playButton.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        // Counts tracks, not groups: one group with three qualities gives 3.
        int video = 0;
        int audio = 0;
        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() == C.TRACK_TYPE_VIDEO) {
                video += group.length;
            } else if (group.getType() == C.TRACK_TYPE_AUDIO) {
                audio += group.length;
            }
        }
        // A button shows only when there is a choice: subtitles if any text track exists, video or
        // audio if more than one.
        target.setControlButtonsVisible(tracks.containsType(C.TRACK_TYPE_TEXT), video > 1, audio > 1);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        ExoPlayerLiveActivity act = target;
        // Errors are ignored once the screen is finishing, so no views change after finish.
        if (act.isFinishing()) {
            return;
        }
        // Recovers in place with the same media item; no button changes.
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW && act.player != null) {
            // Fell behind the live window: back to the live edge.
            act.player.seekToDefaultPosition();
            act.player.prepare();
            return;
        }
        // Any other error hides the spinner and swaps previous/next for the reset button; playback
        // is not retried here.
        act.progressBar.setVisibility(View.GONE);
        act.resetButton.setVisibility(View.VISIBLE);
        act.previousButton.setVisibility(View.GONE);
        act.nextButton.setVisibility(View.GONE);
    }
}
