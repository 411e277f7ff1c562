package androidx.lantevik.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.PlayPauseClickListener;

/**
 * Play/pause toggle: a play icon and a pause icon in one frame, one of them shown at a time. A tap
 * on the play icon ({@link #onPlayClicked}) switches to playing, a tap on the pause icon ({@link #onPauseClicked}) back to
 * paused; either tap is then passed on to the listener set with {@code setOnClickListener}, which
 * reads {@link #isPlaying()}.
 */
public class PlayPauseButton extends FrameLayout {

    private final ImageView playIcon;
    private final ImageView pauseIcon;
    private boolean playing;

    public PlayPauseButton(Context context) {
        this(context, null);
    }

    public PlayPauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both icons sit centred in the same frame, and show() keeps exactly one of them visible.
        playIcon = addIcon(context, android.R.drawable.ic_media_play);
        pauseIcon = addIcon(context, android.R.drawable.ic_media_pause);
        playIcon.setOnClickListener(new PlayPauseClickListener(this, 0));
        pauseIcon.setOnClickListener(new PlayPauseClickListener(this, 1));
        // Starts paused, with the play icon visible.
        show(false);
    }

    private ImageView addIcon(Context context, int icon) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        view.setFocusable(true);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    private void show(boolean isPlaying) {
        playing = isPlaying;
        View shown = isPlaying ? pauseIcon : playIcon;
        View hidden = isPlaying ? playIcon : pauseIcon;
        // Checked before hiding, because a view that becomes GONE gives up its focus. Without
        // this, D-pad focus would be lost on each toggle.
        boolean hadFocus = hidden.hasFocus();
        hidden.setVisibility(GONE);
        shown.setVisibility(VISIBLE);
        if (hadFocus) {
            shown.requestFocus();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Play icon tapped: now playing. */
    public static void onPlayClicked(PlayPauseButton button, View view) {
        button.show(true);
        // Runs after show(), so the outer listener already reads the new isPlaying() value.
        button.performClick();
    }

    /** Pause icon tapped: now paused. */
    public static void onPauseClicked(PlayPauseButton button, View view) {
        button.show(false);
        button.performClick();
    }
}
