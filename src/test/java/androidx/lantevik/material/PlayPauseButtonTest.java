/*
 * Checks under Robolectric that PlayPauseButton starts paused. Tapping its first child switches to
 * playing and tapping its second switches back, with the visible child swapping each time. Each
 * tap also reaches the listener set on the button itself.
 */
package androidx.lantevik.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayPauseButtonTest {

    @Test
    public void tapsToggleBetweenPlayAndPause() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayPauseButton button = new PlayPauseButton(activity);
        activity.setContentView(button);
        AtomicInteger clicks = new AtomicInteger();
        button.setOnClickListener(v -> clicks.incrementAndGet());
        // Children are taken by index: 0 is the play view and 1 the pause view, which the
        // visibility asserts below rely on.
        View play = ((ViewGroup) button).getChildAt(0);
        View pause = ((ViewGroup) button).getChildAt(1);
        assertFalse(button.isPlaying());
        assertEquals(View.GONE, pause.getVisibility());

        play.performClick();
        assertTrue(button.isPlaying());
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, pause.getVisibility());

        pause.performClick();
        assertFalse(button.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        // Two taps on the children gave two calls of the listener set on the button.
        assertEquals(2, clicks.get());
    }
}
