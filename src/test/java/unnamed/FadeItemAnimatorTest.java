/*
 * Drives FadeItemAnimator directly with bare view holders and checks two things. First, the
 * translation and alpha a change or move starts from. Second, that endAnimations jumps every view
 * to its final state and leaves nothing running.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The browse screens' item animator: a change cross-fades from where the old item is drawn. */
@RunWith(RobolectricTestRunner.class)
public class FadeItemAnimatorTest {

    /**
     * ViewHolder is abstract, so an empty anonymous subclass is needed to wrap a plain View.
     */
    private static RecyclerView.ViewHolder holder() {
        return new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) { };
    }

    /**
     * Only left and top are set, since the change and move offsets checked here come from these
     * two.
     */
    private static RecyclerView.ItemAnimator.ItemHolderInfo info(int left, int top) {
        RecyclerView.ItemAnimator.ItemHolderInfo info = new RecyclerView.ItemAnimator.ItemHolderInfo();
        info.left = left;
        info.top = top;
        return info;
    }

    @Test
    public void changeStartsTheNewItemOverTheOldOneAndEndsInPlace() {
        FadeItemAnimator animator = new FadeItemAnimator();
        RecyclerView.ViewHolder oldHolder = holder();
        RecyclerView.ViewHolder newHolder = holder();
        oldHolder.itemView.setTranslationX(20f);

        // New item start: old left 0 plus the old view's translation 20, minus new left 100, gives
        // -80. The new item is therefore drawn where the old one currently is and starts
        // invisible, while the old view keeps its 20.
        assertTrue(animator.animateChange(oldHolder, newHolder, info(0, 0), info(100, 0)));
        assertEquals(-80f, newHolder.itemView.getTranslationX(), 0f);
        assertEquals(0f, newHolder.itemView.getAlpha(), 0f);
        assertEquals(20f, oldHolder.itemView.getTranslationX(), 0f);
        assertTrue(animator.isRunning());

        // Ending puts the new view at translation 0 and alpha 1 and also clears the old view's
        // translation, so a recycled old holder is not left offset.
        animator.endAnimations();
        assertFalse(animator.isRunning());
        assertEquals(0f, newHolder.itemView.getTranslationX(), 0f);
        assertEquals(1f, newHolder.itemView.getAlpha(), 0f);
        assertEquals(0f, oldHolder.itemView.getTranslationX(), 0f);
    }

    @Test
    public void moveWithoutDistanceIsNotQueued() {
        FadeItemAnimator animator = new FadeItemAnimator();
        RecyclerView.ViewHolder h = holder();
        // Equal start and end positions are refused, and no animation is queued.
        assertFalse(animator.animateMove(h, 10, 10, 10, 10));
        assertFalse(animator.isRunning());
        // A 50 px drop from top 0 to 50 starts the view at translationY -50, so it appears at its
        // old place first.
        assertTrue(animator.animateMove(h, 0, 0, 0, 50));
        assertEquals(-50f, h.itemView.getTranslationY(), 0f);
    }
}
