/*
 * Coroutine scope that, when run, cancels itself with a TimeoutCancellationException naming the
 * timeout. It also adds the timeout to its debug name, for example "(timeMillis=500)".
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.TimeoutCancellationException;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class TimeoutTask extends ScopeCoroutine implements Runnable {
    public final long timeoutMillis;

    public TimeoutTask(long timeoutMillis, ContinuationImpl continuation) {
        super(continuation.getContext(), continuation);
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final String nameString$kotlinx_coroutines_core() {
        return super.nameString$kotlinx_coroutines_core() + "(timeMillis=" + this.timeoutMillis + ")";
    }

    @Override
    public final void run() {
        // The Delay lookup's result is discarded; only the cancellation below has an effect.
        DelayKt.getDelay(getContext());
        cancelCoroutine(new TimeoutCancellationException("Timed out waiting for " + this.timeoutMillis + " ms", this));
    }
}
