package unnamed;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The outer side of an inner Maybe subscription (CallbackHolder as MaybeObserver): holds the inner
 * source's Disposable, set once, and the downstream observer that the inner results go to.
 */
public class ObserverBridge extends AtomicReference<Disposable> {
    /**
     * Receives the inner results; the Disposable slot is this reference itself, null until set.
     */
    public final MaybeObserver downstream;

    public ObserverBridge(MaybeObserver downstream) {
        this.downstream = downstream;
    }
}
