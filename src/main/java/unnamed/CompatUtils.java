/*
 * Gathers static one-call wrappers around platform APIs from several API levels: job content
 * triggers, ICU time zone and date-format context, the display locale, window frame rate, an
 * app-op check and spliterators. It also holds a helper that shuts down an executor and waits for
 * it to end. Several wrappers only build a value and discard it, returning nothing.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.job.JobInfo;
import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Build;
import android.view.Window;

import java.util.Collection;
import java.util.Locale;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class CompatUtils {

    /**
     * The empty Optional is built and discarded; the method has no result.
     */
    public static void emptyOptional() {
        Optional.empty();
    }

    public static void applyContentMaxDelay(JobInfo.Builder builder, long delay) {
        builder.setTriggerContentMaxDelay(delay);
    }

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static Locale displayLocale() {
        return Locale.getDefault(Locale.Category.DISPLAY);
    }

    /**
     * The characteristics promise IMMUTABLE, NONNULL and ORDERED, and Spliterators adds SIZED from
     * the collection's size. The collection must therefore hold no nulls and must not change while
     * it is traversed.
     */
    public static Spliterator spliteratorFromCollection(Collection collection) {
        return Spliterators.spliterator(collection,
                Spliterator.IMMUTABLE |
                        Spliterator.NONNULL |
                        Spliterator.ORDERED
        );
    }

    /**
     * Identical to spliteratorFromCollection, with the same characteristics.
     */
    public static Spliterator spliteratorFromSource(Collection collection) {
        return Spliterators.spliterator(collection,
                Spliterator.IMMUTABLE |
                        Spliterator.NONNULL |
                        Spliterator.ORDERED
        );
    }

    /**
     * API 35: the display keeps its full frame rate for this window (no power-saving frame rate
     * balancing), as video playback needs.
     */
    public static void configureWindow(Window window) {
        window.setFrameRatePowerSavingsBalanced(false);
    }

    /**
     * API 29: the picture-in-picture app-op mode for the given uid and package.
     */
    public static int getOpMode(AppOpsManager appOpsManager, int uid, String packageName) {
        return appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, uid, packageName);
    }

    public static void noOp() {
        // no op
    }

    public static void applyContentUpdateDelay(JobInfo.Builder builder, long delay) {
        builder.setTriggerContentUpdateDelay(delay);
    }

    public static void setStandaloneCapitalization(DateFormat dateFormat) {
        dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }

    public static void optionalOf(Object value) {
        Optional.of(value);
    }

    public static void optionalOfLong(Long l) {
        Optional.of(l);
    }

    /**
     * On API 23 and below every executor is handled; on later versions the common ForkJoinPool is
     * skipped. Any other executor must be a ScheduledThreadPoolExecutor, or the casts throw
     * ClassCastException.
     */
    public static void shutdownAndAwait(ExecutorService executorService) {
        // The common ForkJoinPool is never shut down on API 24 and above.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || executorService != ForkJoinPool.commonPool()) {
            ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executorService;
            boolean isTerminated = threadPoolExecutor.isTerminated();
            // An executor that has already terminated needs no shutdown or waiting.
            if (!isTerminated) {
                ScheduledThreadPoolExecutor scheduledExecutorService = (ScheduledThreadPoolExecutor) executorService;
                scheduledExecutorService.shutdown();
                boolean terminated = isTerminated;
                boolean interrupted = false;
                // Waits in one-day slices, and the loop ends only when awaitTermination returns
                // true. A task that never finishes therefore keeps this thread waiting
                // indefinitely.
                while (!terminated) {
                    try {
                        terminated = threadPoolExecutor.awaitTermination(1, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // The first interrupt escalates to shutdownNow, which interrupts running
                        // tasks; later interrupts are absorbed while the waiting goes on.
                        if (!interrupted) {
                            scheduledExecutorService.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                // Restores the interrupt flag that the caught exceptions cleared, so the caller
                // still sees that it was interrupted.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
