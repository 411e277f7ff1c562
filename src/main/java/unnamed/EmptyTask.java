/*
 * A shared Flowable singleton that completes each subscriber at once without emitting any item. As
 * a ScalarSupplier, its get returns null, which RxJava reads as an empty source.
 */
package unnamed;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.internal.subscriptions.EmptySubscription;
import io.reactivex.rxjava3.operators.ScalarSupplier;
import org.reactivestreams.Subscriber;

public final class EmptyTask extends Flowable implements ScalarSupplier {
    public static final EmptyTask INSTANCE = new EmptyTask();

    @Override
    public final void subscribeActual(Subscriber emitter) {
        EmptySubscription.complete(emitter);
    }

    @Override
    public final Object get() {
        return null;
    }
}
