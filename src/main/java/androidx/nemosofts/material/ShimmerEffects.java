/*
 * Paints a translucent white band over the children after they draw and slides it sideways with a
 * looping animator. Attaching and visibility changes both go through updateShimmer, which starts
 * or cancels the animator only when the attached-and-shown state flips. onSizeChanged builds the
 * gradient for the current width, and dispatchDraw shifts it by offset times width on each frame.
 */
package androidx.nemosofts.material;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Loading placeholder: a light band sweeps across the placeholder views it holds. The sweep runs
 * while the view is attached and shown, and stops when the screens hide it ({@code GONE}).
 */
public class ShimmerEffects extends FrameLayout {

    private static final long SWEEP_DURATION_MS = 1200;

    private final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /**
     * The offset runs from -1 to 1 widths, so each sweep begins with the band wholly left of the
     * view and ends with it wholly right.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(-1f, 1f);
    private float offset = -1f;
    private boolean started;

    public ShimmerEffects(Context context) {
        this(context, null);
    }

    public ShimmerEffects(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        animator.setDuration(SWEEP_DURATION_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Each frame stores the new offset and invalidates, so dispatchDraw repaints with the band
        // moved.
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public boolean isShimmerStarted() {
        return started;
    }

    private void updateShimmer() {
        // isShown is false when this view or any ancestor is not VISIBLE, so hiding a parent also
        // stops the sweep.
        boolean show = isAttachedToWindow() && isShown();
        // Returns when nothing changed, so repeated visibility callbacks do not restart the sweep
        // from -1.
        if (show == started) return;
        started = show;
        if (show) {
            animator.start();
        } else {
            animator.cancel();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateShimmer();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateShimmer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resetting started here makes the next onAttachedToWindow see a change and start the
        // animator again.
        started = false;
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stops are fractions of the width: transparent up to 30%, 0x55 white at the middle,
        // transparent again from 70%. CLAMP keeps everything outside the band transparent. The
        // gradient is rebuilt on each size change because it is laid out in pixels.
        shimmerPaint.setShader(new LinearGradient(0, 0, w, 0,
                new int[]{0x00FFFFFF, 0x55FFFFFF, 0x00FFFFFF},
                new float[]{0.3f, 0.5f, 0.7f}, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Before the first size change no shader exists, so only the children are drawn.
        if (!started || shimmerPaint.getShader() == null) return;
        // At width 400 and offset -1 the band shifts by -400 pixels and lies off the left edge; at
        // offset 0 it sits in the middle.
        shaderMatrix.setTranslate(offset * getWidth(), 0);
        shimmerPaint.getShader().setLocalMatrix(shaderMatrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shimmerPaint);
    }
}
