package unnamed;

/**
 * The app's frame rate as FrameTicker measures it, once per process: frames counted since
 * startTime (ns), frames that took longer than two 60 Hz frames, and the last second's rate.
 */
public final class FrameStats {
    public static boolean initialized;
    public static long startTime;
    public static int frameCount;
    public static int droppedFrames;
    public static float fps;

    private FrameStats() {
    }
}
