package unnamed;

import android.os.StrictMode;

/**
 * Runnable wrapper; kind picks the job. 22: the body of a NamedThreadFactory thread: with the
 * factory's daemon flag set, network calls on the thread are fatal (StrictMode); anything the task
 * throws goes to the factory's UncaughtThrowableStrategy.
 */
public final class ThreadBody implements Runnable {
    public final int kind;
    public final Object target;
    public final Runnable runnable;

    public ThreadBody(int kind, Object target, Runnable runnable) {
        this.kind = kind;
        this.target = target;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // Every kind runs the factory body; 22 only names it.
        switch (kind) {
            case 22:
            default:
                NamedThreadFactory factory = (NamedThreadFactory) target;
                if (factory.daemon) {
                    // Set on this thread alone, before the task runs: a network call on a
                    // daemon-flagged thread then kills the process.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    runnable.run();
                } catch (Throwable t) {
                    factory.uncaughtThrowableStrategy.handle(t);
                }
        }
    }
}
