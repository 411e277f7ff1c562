package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor whose behaviour is fixed by the mode passed at construction.
 */
public final class SwitchingExecutor implements Executor {
    /**
     * Mode 4 falls to the default branch, so this instance runs tasks on the calling thread.
     */
    public static final SwitchingExecutor INLINE = new SwitchingExecutor(4);
    public final int mode;

    public SwitchingExecutor(int mode) {
        this.mode = mode;
    }

    // Mode 0 starts a new thread, mode 1 posts to the main thread, any other mode runs inline.
    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                new Thread(runnable).start();
                break;
            case 1:
                new Handler(Looper.getMainLooper()).post(runnable);
                break;
            default:
                runnable.run();
                break;
        }
    }
}
