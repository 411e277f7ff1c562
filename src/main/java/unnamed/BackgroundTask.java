package unnamed;

import androidx.nemosofts.TaskExecutor;

import android.os.Handler;
import android.os.Looper;

/**
 * Background task without parameters: onPreExecute on the calling thread, doInBackground on a
 * worker thread, then onPostExecute with its result on the main thread.
 */
public abstract class BackgroundTask {
    public final int mode;

    public BackgroundTask(int mode) {
        this.mode = mode;
    }

    public void onPreExecute() {
    }

    public abstract Object doInBackground();

    public void onPostExecute(Object result) {
    }

    public final void execute() {
        // This runs on the caller's thread, so call execute from the main thread if onPreExecute
        // touches views.
        onPreExecute();
        Handler handler = new Handler(Looper.getMainLooper());
        TaskExecutor.executor.execute(() -> {
            Object result = doInBackground();
            // The result is posted even if the screen has gone, so onPostExecute has to check for
            // that itself.
            handler.post(() -> onPostExecute(result));
        });
    }
}
