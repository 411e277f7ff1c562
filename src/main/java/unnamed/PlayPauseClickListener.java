package unnamed;

import android.view.View;

import androidx.lantevik.material.PlayPauseButton;

/**
 * One listener class serves both button actions: action 0 calls PlayPauseButton.onPlayClicked, and any
 * other value calls onPauseClicked.
 */
public final class PlayPauseClickListener implements View.OnClickListener {
    public final int action;
    public final PlayPauseButton button;

    public PlayPauseClickListener(PlayPauseButton button, int action) {
        this.action = action;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            PlayPauseButton.onPauseClicked(this.button, view);
        } else {
            PlayPauseButton.onPlayClicked(this.button, view);
        }
    }
}
