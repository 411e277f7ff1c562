package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The AtomicLong value holds the outstanding request count. Terminal signals are delivered at most
 * once, guarded by whether resources has been disposed.
 */
public abstract class AbstractSubscriber extends AtomicLong implements Subscriber, Subscription {
    public final DownstreamSubscriber actual;
    public final ResourceContainer resources;

    public AbstractSubscriber(DownstreamSubscriber observer) {
        this.actual = observer;
        this.resources = new ResourceContainer(2);
    }

    public final void complete() {
        ResourceContainer resources = this.resources;
        if (resources.isDisposed()) {
            return;
        }
        // Resources are disposed even if onComplete throws, so no later signal gets through.
        try {
            this.actual.onComplete();
        } finally {
            DisposableHelper.dispose(resources);
        }
    }

    /**
     * Returns false if already terminated; reportError then sends the throwable to the global
     * handler instead of dropping it.
     */
    public final boolean error(Throwable e) {
        if (e == null) {
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        ResourceContainer resources = this.resources;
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
        ResourceContainer resources = this.resources;
        resources.getClass();
        DisposableHelper.dispose(resources);
        onCancel();
    }

    public void onStart() {
    }

    public void onCancel() {
    }

    public final void reportError(Throwable e) {
        if (!onErrorSignal(e)) {
            ErrorPlugins.onError(e);
        }
    }

    public boolean onErrorSignal(Throwable e) {
        return error(e);
    }

    @Override
    public final void request(long count) {
        // Only valid counts add to the request total, and onStart runs after every valid request,
        // not just the first.
        if (RequestValidator.validate(count)) {
            Backpressure.add(this, count);
            onStart();
        }
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "{" + super.toString() + "}";
    }
}
