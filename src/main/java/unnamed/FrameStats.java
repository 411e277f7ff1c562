package unnamed;

/**
 * The app's frames as FrameTicker measures them, once per process: the frames of the current
 * second since startTime (ns) and its rate, and since the last reset the frames counted, those
 * that took longer than two 60 Hz frames, and the longest one (ms), which the diagnostics show.
 */
public final class FrameStats {
    /**
     * Static, so the counts cover every screen of the process until they are reset.
     */
    public static boolean initialized;
    public static long startTime;
    public static int frameCount;
    public static int droppedFrames;
    public static float fps;
    public static int totalCount;
    /**
     * Only grows, because FrameTicker keeps the maximum, until a reset.
     */
    public static float worstFrameMs;

    private FrameStats() {
    }
}
