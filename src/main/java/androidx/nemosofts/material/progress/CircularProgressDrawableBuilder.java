package androidx.nemosofts.material.progress;

import android.content.Context;

/**
 * Collects the look of a {@link CircularProgressDrawable} (colours, stroke width, sweep and
 * rotation speed, sweep angle range) and builds it. Values not set keep the defaults below.
 */
public class CircularProgressDrawableBuilder {

    private int[] colors = {0xFF2196F3};
    private float strokeWidth;
    private float sweepSpeed = 1f;
    private float rotationSpeed = 1f;
    private int minSweepAngle = 20;
    private int maxSweepAngle = 300;

    /** {@code editMode}: built for the layout editor's preview; the drawable is the same. */
    public CircularProgressDrawableBuilder(Context context, boolean editMode) {
        // The default stroke is 4 dp in pixels: 8 px at density 2, 12 px at density 3.
        strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
    }

    public CircularProgressDrawableBuilder color(int color) {
        this.colors = new int[]{color};
        return this;
    }

    public CircularProgressDrawableBuilder colors(int[] colors) {
        // The array is kept as passed, not copied. It must not be empty, because the drawable
        // reads its first entry at once.
        this.colors = colors;
        return this;
    }

    public CircularProgressDrawableBuilder sweepSpeed(float sweepSpeed) {
        this.sweepSpeed = sweepSpeed;
        return this;
    }

    public CircularProgressDrawableBuilder rotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
        return this;
    }

    public CircularProgressDrawableBuilder strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircularProgressDrawableBuilder minSweepAngle(int minSweepAngle) {
        this.minSweepAngle = minSweepAngle;
        return this;
    }

    public CircularProgressDrawableBuilder maxSweepAngle(int maxSweepAngle) {
        this.maxSweepAngle = maxSweepAngle;
        return this;
    }

    public CircularProgressDrawable build() {
        // Each call builds a new drawable from the current values, so the builder can be reused.
        return new CircularProgressDrawable(colors, strokeWidth, sweepSpeed, rotationSpeed,
                minSweepAngle, maxSweepAngle);
    }
}
