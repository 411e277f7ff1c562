package unnamed;

/**
 * The error PositionPoller reports when playback has stayed buffering with an unchanged position
 * for a whole interval: kind names the stuck state (1: buffering), timeoutMs the interval.
 */
public final class PositionEvent extends RuntimeException {
    public final int kind;
    public final int timeoutMs;

    public PositionEvent(int kind, int timeoutMs) {
        // The message carries both numbers. For example, kind 1 and 8000 give "Player stuck (state
        // 1) for 8000 ms".
        super("Player stuck (state " + kind + ") for " + timeoutMs + " ms");
        this.kind = kind;
        this.timeoutMs = timeoutMs;
    }
}
