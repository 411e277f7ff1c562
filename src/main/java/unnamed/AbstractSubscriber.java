/*
 * Bridges a Reactive Streams subscriber to an emitter. complete and error forward to the wrapped
 * subscriber only while the shared SequentialDisposable is undisposed, then dispose it, so later
 * terminal calls return early. The inherited AtomicLong holds the outstanding request count.
 * onError goes through the overridable tryOnError, and an error arriving after termination goes to
 * the RxJava global handler.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractSubscriber extends AtomicLong implements FlowableEmitter, Subscription {
    public final Subscriber actual;
    public final SequentialDisposable resources;

    public AbstractSubscriber(Subscriber observer) {
        this.actual = observer;
        this.resources = new SequentialDisposable();
    }

    /**
     * Disposing in finally leaves resources disposed even when onComplete throws, so a later
     * complete or error returns early.
     */
    public final void complete() {
        SequentialDisposable resources = this.resources;
        if (resources.isDisposed()) {
            return;
        }
        try {
            this.actual.onComplete();
        } finally {
            DisposableHelper.dispose(resources);
        }
    }

    /**
     * Returns false if already terminated; onError then sends the throwable to the global
     * handler instead of dropping it.
     */
    public final boolean error(Throwable e) {
        if (e == null) {
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        SequentialDisposable resources = this.resources;
        if (resources.isDisposed()) {
            return false;
        }
        try {
            this.actual.onError(e);
            return true;
        } finally {
            DisposableHelper.dispose(resources);
        }
    }

    @Override
    public final void cancel() {
        SequentialDisposable resources = this.resources;
        // getClass() only forces a NullPointerException on a null resources before disposal and
        // the onCancel hook.
        resources.getClass();
        DisposableHelper.dispose(resources);
        onCancel();
    }

    public void onStart() {
    }

    public void onCancel() {
    }

    public final void onError(Throwable e) {
        if (!tryOnError(e)) {
            RxJavaPlugins.onError(e);
        }
    }

    public boolean tryOnError(Throwable e) {
        return error(e);
    }

    @Override
    public final void request(long count) {
        // validate rejects counts of zero or less, and BackpressureHelper.add caps the total at
        // Long.MAX_VALUE instead of overflowing. onStart runs after every valid request, not just
        // the first.
        if (SubscriptionHelper.validate(count)) {
            BackpressureHelper.add(this, count);
            onStart();
        }
    }

    @Override
    public final String toString() {
        // super.toString() is AtomicLong's, so the braces show the current outstanding request
        // count.
        return getClass().getSimpleName() + "{" + super.toString() + "}";
    }
}
