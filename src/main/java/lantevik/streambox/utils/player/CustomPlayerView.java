/*
 * Extends media3's PlayerView so that vertical swipes change brightness or volume. Touches go
 * through a GestureDetector first, but only while the controller is in use; anything it does not
 * consume reaches PlayerView. Swipe distance builds up until it passes a step, then one brightness
 * or volume change is applied and the indicator is cleared 800 ms later. Brightness depends on an
 * optional BrightnessControl set from outside.
 */
package lantevik.streambox.utils.player;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.irontvpro.app.R;

import unnamed.BrightnessControl;
import unnamed.VolumeUtils;

/**
 * The players' video view: media3's PlayerView plus the volume/brightness indicator shown in its
 * message line, and vertical swipes that change brightness (left half) or volume (right half).
 */
public class CustomPlayerView extends PlayerView {

    /**
     * Reuses media3's error-message TextView as the indicator; every use checks it for null in
     * case the layout lacks that view.
     */
    public final TextView messageView;
    public BrightnessControl brightnessControl;

    /** Clears the indicator; the screens post it 800 ms after a volume change. */
    public final Runnable hideIndicatorRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing the custom error message removes the indicator text; dropping the icon and
            // the boost background then leaves the line blank.
            setCustomErrorMessage(null);
            if (messageView != null) {
                messageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                setHighlight(false);
            }
        }
    };

    private final GestureDetector gestureDetector;
    private float swipeDistance;

    public CustomPlayerView(Context context) {
        this(context, null);
    }

    public CustomPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        messageView = findViewById(androidx.media3.ui.R.id.exo_error_message);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch restarts the count. Returning false leaves the down event to
                // PlayerView's own handling.
                swipeDistance = 0f;
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Mostly horizontal moves, or moves without a starting event, are not consumed, so
                // PlayerView still sees them.
                if (e1 == null || Math.abs(dy) <= Math.abs(dx)) {
                    return false;
                }
                // A positive dy means the finger moved up. For a view 1000 px high the step is 50:
                // a dy of 30 and then 25 sums to 55, which gives one change and a reset to 0, so
                // the 5 px remainder is dropped.
                swipeDistance += dy;
                // One step per twentieth of the view's height.
                float step = getHeight() / 20f;
                if (step <= 0 || Math.abs(swipeDistance) < step) {
                    return true;
                }
                boolean up = swipeDistance > 0;
                swipeDistance = 0f;
                // Cancelling the pending clear keeps the indicator on screen while the swipe goes
                // on; it is posted again below.
                removeCallbacks(hideIndicatorRunnable);
                // The side is chosen by where the swipe started (e1), not by where the finger is
                // now.
                if (e1.getX() < getWidth() / 2f) {
                    if (brightnessControl != null) {
                        brightnessControl.changeBrightness(CustomPlayerView.this, up);
                    }
                } else {
                    AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    VolumeUtils.setVolume(getContext(), audioManager, CustomPlayerView.this, up,
                            VolumeUtils.getVolume(getContext(), false, audioManager));
                }
                postDelayed(hideIndicatorRunnable, 800);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the controller disabled, swipes adjust nothing.
        if (getUseController() && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setBrightnessControl(BrightnessControl brightnessControl) {
        this.brightnessControl = brightnessControl;
    }

    /** Puts the volume icon (on, or off when muted) beside the indicator text. */
    public void setIconVolume(boolean volumeActive) {
        if (messageView != null) {
            messageView.setCompoundDrawablesWithIntrinsicBounds(
                    volumeActive ? R.drawable.ic_volume_up : R.drawable.ic_volume_off, 0, 0, 0);
        }
    }

    /** Highlights the indicator while the volume is boosted past the device maximum. */
    public void setHighlight(boolean active) {
        if (messageView != null) {
            messageView.setBackgroundResource(active ? R.drawable.bg_player_indicator_boost : R.drawable.bg_player_indicator);
        }
    }
}
