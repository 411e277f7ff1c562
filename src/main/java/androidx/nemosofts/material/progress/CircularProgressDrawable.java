/*
 * Two animators drive the arc. rotationAnimator turns 0 to 360 degrees forever; sweepAnimator runs
 * 0 to 1 once per growth or shrink and is restarted from its end listener. draw combines rotation,
 * startOffset and fraction into the arc's start and length. progressiveStop only sets a flag, and
 * the end listener acts on it after the next shrink.
 */
package androidx.nemosofts.material.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import unnamed.ProgressStopListener;

/**
 * Indeterminate circular progress wheel: an arc turns round while it grows from the minimum to the
 * maximum sweep angle and shrinks back, taking the next colour on each new growth. Made by
 * {@link CircularProgressDrawableBuilder}; {@link #progressiveStop()} lets the current sweep finish
 * before the wheel stops.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    private static final long ROTATION_DURATION_MS = 2000;
    private static final long SWEEP_DURATION_MS = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int[] colors;
    private final float strokeWidth;
    private final int minSweepAngle;
    private final int maxSweepAngle;
    private final ValueAnimator rotationAnimator = ValueAnimator.ofFloat(0f, 360f);
    private final ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0f, 1f);

    private int colorIndex;
    private float rotation;
    private float fraction;
    private float startOffset;
    private boolean growing = true;
    private boolean running;
    private boolean stopping;
    private ProgressStopListener stopListener;

    CircularProgressDrawable(int[] colors, float strokeWidth, float sweepSpeed, float rotationSpeed,
                             int minSweepAngle, int maxSweepAngle) {
        this.colors = colors;
        this.strokeWidth = strokeWidth;
        this.minSweepAngle = minSweepAngle;
        this.maxSweepAngle = maxSweepAngle;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(colors[0]);

        rotationAnimator.setInterpolator(new LinearInterpolator());
        // A speed divides the base duration: rotationSpeed 2 gives 1000 ms per turn. A speed of 0
        // gives an infinite float, which the cast turns into Long.MAX_VALUE.
        rotationAnimator.setDuration((long) (ROTATION_DURATION_MS / rotationSpeed));
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(a -> {
            rotation = (float) a.getAnimatedValue();
            invalidateSelf();
        });

        sweepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        sweepAnimator.setDuration((long) (SWEEP_DURATION_MS / sweepSpeed));
        sweepAnimator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidateSelf();
        });
        // One run of the sweep animator is one growth or one shrink; the next is started at its end.
        sweepAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() also ends the animator; stop() clears running first, so this return
                // keeps a cancelled sweep from starting again.
                if (!running) return;
                if (!growing) {
                    // The tail has caught up: a new growth starts where the shrink ended.
                    startOffset = (startOffset + maxSweepAngle - minSweepAngle) % 360f;
                    // A stop is only taken after a shrink, so the wheel halts with the arc at its
                    // minimum length. stop() runs before the listener, so isRunning is already
                    // false inside onStop, and the field is cleared first so the listener fires
                    // once.
                    if (stopping) {
                        stop();
                        ProgressStopListener listener = stopListener;
                        stopListener = null;
                        if (listener != null) listener.onStop();
                        return;
                    }
                    // The colour index wraps round; with one colour it stays at 0.
                    colorIndex = (colorIndex + 1) % CircularProgressDrawable.this.colors.length;
                    paint.setColor(CircularProgressDrawable.this.colors[colorIndex]);
                }
                growing = !growing;
                // Resetting the fraction keeps the first frame of the next run from drawing with
                // the old end value of 1.
                fraction = 0f;
                sweepAnimator.start();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        float range = maxSweepAngle - minSweepAngle;
        float sweep;
        float start = rotation + startOffset;
        // While growing, the start stays put and the head moves on. While shrinking, the start
        // moves on by the same amount the length loses, so the head stays fixed and the tail
        // catches up. With 20 to 300 and fraction 0.5 the sweep is 160 and the start has moved
        // 140, so the arc still ends 300 degrees past the original start.
        if (growing) {
            sweep = minSweepAngle + fraction * range;
        } else {
            sweep = maxSweepAngle - fraction * range;
            start += fraction * range;
        }
        canvas.drawArc(oval, start, sweep, false, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Half the stroke width plus half a pixel keeps the round-capped stroke inside the bounds.
        float inset = strokeWidth / 2f + 0.5f;
        oval.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void start() {
        // A second call is ignored; a first call also clears any pending progressive stop.
        if (running) return;
        running = true;
        stopping = false;
        growing = true;
        rotationAnimator.start();
        sweepAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!running) return;
        running = false;
        stopping = false;
        rotationAnimator.cancel();
        sweepAnimator.cancel();
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Lets the current sweep shrink back, then stops. */
    public void progressiveStop() {
        progressiveStop(null);
    }

    /** As {@link #progressiveStop()}; the listener is told once the wheel has stopped. */
    public void progressiveStop(ProgressStopListener listener) {
        // When the wheel is not running, the listener is told at once, on the calling thread.
        if (!running) {
            if (listener != null) listener.onStop();
            return;
        }
        // A later call replaces the listener, and the earlier one is never told.
        stopListener = listener;
        stopping = true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The arc covers only part of the bounds, so the rest shows through.
        return PixelFormat.TRANSLUCENT;
    }
}
