/*
 * Robolectric tests for the material widget classes, each run on a fresh activity themed with the
 * app theme. They cover toast text, the progress dialog's show and dismiss, and an IconTextView
 * from the movie layout taking focus and clicks. They also cover the rounded image's outline
 * clipping, the shimmer starting and stopping with visibility and attachment, and the circular
 * progress drawable's progressive stop.
 */
package androidx.nemosofts.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.nemosofts.material.progress.CircularProgressDrawable;
import androidx.nemosofts.material.progress.CircularProgressDrawableBuilder;

import com.irontvpro.app.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void toastyShowsItsText() {
        Toasty.makeText(activity, true, "Player not ready", 0);
        assertEquals("Player not ready", ShadowToast.getTextOfLatestToast());
        // Checks that the toast's custom view is a TextView carrying the same text, not only the
        // toast's text field.
        assertEquals("Player not ready", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The overload without the boolean argument must show its text the same way.
        Toasty.makeText(activity, "File invalid", 0);
        assertEquals("File invalid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressDialogShowsAndDismisses() {
        ProgressDialog dialog = new ProgressDialog(activity, true);
        dialog.show();
        assertTrue(dialog.isShowing());
        // ShadowDialog records the latest shown dialog, showing that show went through the regular
        // Dialog path.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void iconTextViewFromMovieLayoutTakesFocusAndClicks() {
        View root = activity.getLayoutInflater().inflate(R.layout.fragment_movie, null);
        activity.setContentView(root);
        IconTextView download = root.findViewById(R.id.btn_download);
        IconTextView loadMore = root.findViewById(R.id.btn_load_more);
        AtomicInteger clicks = new AtomicInteger();
        download.setOnClickListener(v -> clicks.incrementAndGet());
        // Made visible first because requestFocus returns false for a view that isn't visible.
        download.setVisibility(View.VISIBLE);
        assertTrue(download.requestFocus());
        assertTrue(download.performClick());
        assertEquals(1, clicks.get());
        assertEquals(activity.getString(R.string.widget_load_more), loadMore.getText().toString());
    }

    @Test
    public void imageViewRoundClipsToRoundedRect() {
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_wallpaper, null);
        ImageViewRound image = root.findViewById(R.id.iv_wallpaper);
        // Laying out at 200x100 gives the view a size, so the outline can cover its full bounds.
        image.layout(0, 0, 200, 100);
        Outline outline = new Outline();
        image.getOutlineProvider().getOutline(image, outline);
        Rect rect = new Rect();
        // getRect returns true only for a rect or rounded-rect outline, which separates the shape
        // from a path outline.
        assertTrue(outline.getRect(rect));
        assertEquals(new Rect(0, 0, 200, 100), rect);
        assertTrue(outline.getRadius() > 0);
        assertTrue(image.getClipToOutline());
    }

    @Test
    public void shimmerRunsOnlyWhileShown() {
        ShimmerEffects shimmer = new ShimmerEffects(activity);
        FrameLayout content = new FrameLayout(activity);
        content.addView(shimmer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        activity.setContentView(content);
        // Idling the main looper runs the posted work, so the shimmer has started once it is
        // attached and visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shimmer.isShimmerStarted());
        shimmer.setVisibility(View.GONE);
        assertFalse(shimmer.isShimmerStarted());
        shimmer.setVisibility(View.VISIBLE);
        assertTrue(shimmer.isShimmerStarted());
        // Detaching from the window stops the shimmer too, not only GONE visibility.
        content.removeView(shimmer);
        assertFalse(shimmer.isShimmerStarted());
    }

    @Test
    public void circularProgressSpinsAndStopsAfterItsSweep() {
        CircularProgressDrawableBuilder builder = new CircularProgressDrawableBuilder(activity, false);
        builder.colors(new int[]{0xFFFF0000, 0xFF00FF00});
        CircularProgressDrawable drawable = builder.build();
        drawable.setBounds(0, 0, 48, 48);
        drawable.start();
        assertTrue(drawable.isRunning());
        AtomicInteger stopped = new AtomicInteger();
        // progressiveStop keeps the drawable running until the current sweep ends, then stops it
        // and runs the callback.
        drawable.progressiveStop(stopped::incrementAndGet);
        assertTrue(drawable.isRunning());
        // Two seconds of looper time lets the sweep finish, and the callback must have run exactly
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(drawable.isRunning());
        assertEquals(1, stopped.get());
    }
}
