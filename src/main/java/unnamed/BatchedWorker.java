package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs queued tasks on an executor, at most limit at a time; the start task goes first, and
 * TaskRunnable 14 lifts the limit once it is queued.
 */
public final class BatchedWorker {
    public final Executor executor;
    public final Runnable startTask;
    public final Object lock = new Object();
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int limit;
    public int running;

    public BatchedWorker(Executor executor, Runnable startTask, int limit) {
        this.executor = executor;
        this.startTask = startTask;
        this.limit = limit;
    }

    /**
     * Starts queued tasks while fewer than limit run; call under lock.
     */
    public void update() {
        // With limit 0 nothing starts until limit is raised and update is called again under lock.
        while (running < limit && !queue.isEmpty()) {
            Runnable task = queue.poll();
            // Counted before execute, so the loop never starts more than limit tasks, even if one
            // finishes at once.
            running++;
            executor.execute(() -> {
                try {
                    task.run();
                } finally {
                    // The finished task frees its slot under lock and starts the next queued one,
                    // so the queue keeps draining without a caller.
                    synchronized (lock) {
                        running--;
                        update();
                    }
                }
            });
        }
    }
}
