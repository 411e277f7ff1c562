/*
 * Serves as both an RxJava Consumer and Function for one PlaylistData owner. As a consumer it
 * stores a Maybe outcome in owner.result, and as a function it maps a Payload to a Completable
 * built on the owner's MessageStore.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeEmpty;

public final class ResultConsumer implements Consumer, Function {

    public final int mode;
    public final PlaylistData owner;
    public ResultConsumer(PlaylistData owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Mode 0 stores Maybe.just of the payload; any other mode ignores the value and stores the
     * empty Maybe.
     */
    @Override
    public void accept(Object value) {
        switch (this.mode) {
            case 0:
                Maybe success = Maybe.just((Payload)value);
                owner.result = success;
                return;
            default:
                MaybeEmpty failure = MaybeEmpty.INSTANCE;
                owner.result = failure;
                return;
        }
    }

    @Override
    public Object apply(Object value) {
        Payload payload = (Payload)value;
        PlaylistData data = owner;
        MessageStore source = data.source;
        // A null source throws NullPointerException here, before anything is built.
        source.getClass();
        CallableAction callableAction = new CallableAction(4, source, payload);
        ActionCompletable actionCompletable = new ActionCompletable(callableAction, 1);
        OnErrorComplete onErrorComplete = new OnErrorComplete(2, data, payload);
        // The returned Completable runs CallableAction with the source and payload, then runs
        // OnErrorComplete with the owner and payload once it completes.
        Completable completable = actionCompletable.doOnComplete(onErrorComplete);
        return completable;
    }
}
