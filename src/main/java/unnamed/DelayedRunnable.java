package unnamed;

/**
 * Merged delayed step, posted on a Handler; kind names the target. 4 and 23: the playlist and
 * single-URL homes' step posted 600 ms after start; the code gives it no work of its own.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                break;
        }
    }
}
