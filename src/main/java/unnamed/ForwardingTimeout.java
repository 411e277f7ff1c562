/*
 * Okio Timeout that passes each overridden call straight to a wrapped Timeout, so this object
 * holds no timing state of its own. Every call returns what the delegate returns, so chained calls
 * continue on the delegate, not on this wrapper.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okio.Timeout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class ForwardingTimeout extends Timeout {

    /**
     * Not final, so assigning another Timeout redirects all later calls.
     */
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        super();
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public final Timeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    /**
     * A convenience overload, not an override: the argument is taken as milliseconds. For example,
     * deadline(1500) sets a deadline 1.5 seconds ahead on the delegate.
     */
    public final Timeout deadline(long j) {
        Intrinsics.checkNotNullParameter(TimeUnit.MILLISECONDS, "unit");
        return this.delegate.deadline(j, TimeUnit.MILLISECONDS);
    }

    @Override
    public final Timeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public final long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public final void throwIfReached() throws IOException {
        this.delegate.throwIfReached();
    }

    /**
     * Forwards both the amount and the unit unchanged.
     */
    @Override
    public final Timeout timeout(long j, TimeUnit unit) {
        return this.delegate.timeout(j, unit);
    }
}
