/*
 * Runs the task and attaches a RunAndListenListener to the future it returns, sharing the caller's
 * TaskFuture, result holder and both flags. With directExecutor, the listener runs on the thread
 * that completes the future, or immediately here if the future is already done.
 */
package unnamed;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RunAndListenTask implements Runnable {
    public final TaskFuture future;
    public final ListenableTask task;
    public final AtomicBoolean finished;
    public final ResultHolder result;
    public final AtomicBoolean cancelled;

    public RunAndListenTask(TaskFuture future, ListenableTask task, AtomicBoolean finished, ResultHolder result, AtomicBoolean cancelled) {
        this.future = future;
        this.task = task;
        this.finished = finished;
        this.result = result;
        this.cancelled = cancelled;
    }

    @Override
    public final void run() {
        this.task.run().addListener(new RunAndListenListener(this.future, this.finished, this.result, this.cancelled), MoreExecutors.directExecutor());
    }
}
