package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.operators.QueueDisposable;

import java.util.concurrent.atomic.AtomicInteger;

// States: 0 = ready, 1 = value available for polling, 2 = emitting, 3 = done.
public final class ScalarDisposable extends AtomicInteger implements QueueDisposable, Runnable {
    public final Observer source;
    public final Object value;

    public ScalarDisposable(Observer source, Object value) {
        this.source = source;
        this.value = value;
    }

    @Override
    public final void dispose() {
        set(3);
    }

    @Override
    public final boolean isDisposed() {
        return get() == 3;
    }

    @Override
    public final int requestFusion(int mode) {
        if ((mode & SYNC) != 0) {
            lazySet(1);
            return SYNC;
        }
        return NONE;
    }

    @Override
    public final boolean offer(Object v1, Object v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void clear() {
        lazySet(3);
    }

    @Override
    public final boolean isEmpty() {
        return get() != 1;
    }

    @Override
    public final boolean offer(Object o) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final Object poll() {
        // Gives the value once; later polls return null.
        if (get() != 1) {
            return null;
        }
        lazySet(3);
        return this.value;
    }

    @Override
    public final void run() {
        // Only the 0 to 2 transition emits, so run delivers at most once and never after dispose.
        if (get() == 0 && compareAndSet(0, 2)) {
            Object t = this.value;
            Observer observer = this.source;
            observer.onNext(t);
            // If disposed during onNext the state is 3, and onComplete is skipped.
            if (get() == 2) {
                lazySet(3);
                observer.onComplete();
            }
        }
    }
}
