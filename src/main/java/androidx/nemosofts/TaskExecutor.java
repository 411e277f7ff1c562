package androidx.nemosofts;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background task: onPreExecute on the calling thread, doInBackground on a worker thread, then
 * onPostExecute with its result on the main thread.
 */
public abstract class TaskExecutor<Params, Progress, Result> {
    /**
     * Shared by every task. A cached pool starts a new thread whenever none is idle, so tasks run
     * side by side without a limit.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void onPreExecute() {
    }

    public abstract Result doInBackground(Params params);

    public void onPostExecute(Result result) {
    }

    public final void execute() {
        execute(null);
    }

    public final void execute(Params params) {
        // Runs on the caller's thread before the work is queued.
        onPreExecute();
        executor.execute(() -> {
            // If this throws, onPostExecute is never called for this task.
            Result result = doInBackground(params);
            handler.post(() -> onPostExecute(result));
        });
    }
}
