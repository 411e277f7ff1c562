/*
 * Adapts an OutcomeReceiver callback to a Kotlin continuation. The inherited AtomicBoolean starts
 * false and flips to true on the first result or error, so the continuation resumes at most once
 * and later outcomes are dropped.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {

    public final Continuation continuation;

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }

    public ContinuationOutcomeReceiver(Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public final void onError(Throwable th) {
        // The compare-and-set picks one winner when onError and onResult race. An error arriving
        // after a result is ignored.
        if (compareAndSet(false, true)) {
            // Wraps the throwable as a failed Result, so the suspended caller sees it thrown.
            continuation.resumeWith(ResultKt.createFailure(th));
        }
    }

    @Override
    public final void onResult(Object obj) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(obj);
        }
    }
}
