package unnamed;

import android.os.Process;

/**
 * Thread; kind picks the job. 1: a Glide worker that runs its body at background priority, one
 * step more favourable (NamedThreadFactory).
 */
public final class WorkerThread extends Thread {
    public final int kind;

    public WorkerThread(Runnable body, int kind) {
        super(body);
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
            default:
                // Set inside run, on the new thread, since setThreadPriority applies to the
                // calling thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
                super.run();
        }
    }
}
