/*
 * Positions are kept as fractions of the view's size, so flakes stay spread out after a resize.
 * Each onDraw moves every flake down, wraps it to the top with a new random x when it passes the
 * bottom, and asks for the next frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * The Christmas home's snow fall (setting switch_snow_fall): white flakes drifting down over the
 * screen, drawn frame by frame; it takes no touches or focus.
 */
public final class SnowFallView extends View {
    private static final int FLAKES = 40;
    private final float[] x = new float[FLAKES];
    private final float[] y = new float[FLAKES];
    private final float[] speed = new float[FLAKES];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public SnowFallView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setAlpha(200);
        for (int i = 0; i < FLAKES; i++) {
            x[i] = random.nextFloat();
            y[i] = random.nextFloat();
            // A flake falls 0.002 to 0.006 of the height per frame, so it crosses the screen in
            // roughly 167 to 500 frames.
            speed[i] = 0.002f + random.nextFloat() * 0.004f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 3f * getResources().getDisplayMetrics().density;
        for (int i = 0; i < FLAKES; i++) {
            y[i] += speed[i];
            if (y[i] > 1f) {
                y[i] = 0f;
                x[i] = random.nextFloat();
            }
            canvas.drawCircle(x[i] * getWidth(), y[i] * getHeight(), radius, paint);
        }
        // Schedules the next frame, which keeps the animation running for as long as the view is
        // drawn.
        postInvalidateOnAnimation();
    }
}
