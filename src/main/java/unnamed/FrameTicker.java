package unnamed;

import android.view.Choreographer;

/**
 * Counts the frames for FrameStats: each second gives the rate; a frame more than two 60 Hz
 * frames after the one before counts as dropped, and the longest is kept. It posts itself again
 * for every frame.
 */
public final class FrameTicker implements Choreographer.FrameCallback {
    private long lastFrame;

    @Override
    public void doFrame(long frameTimeNanos) {
        // A startTime of 0 marks the first frame. That frame only starts the clock and the gap
        // measurement.
        if (FrameStats.startTime == 0L) {
            FrameStats.startTime = frameTimeNanos;
        } else {
            long frame = frameTimeNanos - lastFrame;
            // 33,333,333 ns is two 60 Hz frames (2 × 16.67 ms).
            if (frame > 33_333_333L) {
                FrameStats.droppedFrames++;
            }
            FrameStats.worstFrameMs = Math.max(FrameStats.worstFrameMs, frame / 1_000_000f);
            FrameStats.totalCount++;
            FrameStats.frameCount++;
            long elapsed = frameTimeNanos - FrameStats.startTime;
            if (elapsed >= 1_000_000_000L) {
                // For example, 61 frames in 1.0167 s give 60.0 fps; the one-second window then
                // starts again.
                FrameStats.fps = FrameStats.frameCount * 1_000_000_000f / elapsed;
                FrameStats.startTime = frameTimeNanos;
                FrameStats.frameCount = 0;
            }
        }
        lastFrame = frameTimeNanos;
        // Posting again for every frame keeps the count going. Without it only one frame would be
        // seen.
        Choreographer.getInstance().postFrameCallback(this);
    }
}
