package unnamed;

/**
 * Behaviour depends on kind: 0 runs target as a RunnableAction, 1 calls it as a CallableAction,
 * and any other value passes target to a CompletableOnSubscribe. The target must match its kind,
 * or the cast throws ClassCastException.
 */
public final class ActionCompletable extends Completable {

    public final int kind;
    public final Object target;

    public ActionCompletable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void subscribeActual(CompletableObserver completableObserver) {
        switch (this.kind) {

            case 0:
                Scheduler s = Schedulers.io;
                ResourceDisposable resourceDisposable = new ResourceDisposable(s);
                // The observer receives the disposable before the action runs. If it disposes
                // during the action, onComplete is suppressed.
                completableObserver.onSubscribe(resourceDisposable);
                try {
                    RunnableAction action = (RunnableAction) this.target;
                    action.run();
                } catch (Throwable th) {
                    RxErrors.throwIfFatal(th);
                    // A disposed observer must get no further signals, so the error goes to
                    // ErrorPlugins instead.
                    if (resourceDisposable.isDisposed()) {
                        ErrorPlugins.onError(th);
                    } else {
                        completableObserver.onError(th);
                    }
                    return;
                }
                if (!resourceDisposable.isDisposed()) {
                    completableObserver.onComplete();
                }
                return;

            case 1:
                Scheduler s2 = Schedulers.io;
                ResourceDisposable resourceDisposable2 = new ResourceDisposable(s2);
                completableObserver.onSubscribe(resourceDisposable2);
                try {
                    CallableAction callable = (CallableAction) this.target;
                    // The returned value is discarded. Only success or failure is signalled.
                    callable.call();
                } catch (Throwable th2) {
                    RxErrors.throwIfFatal(th2);
                    if (resourceDisposable2.isDisposed()) {
                        ErrorPlugins.onError(th2);
                    } else {
                        completableObserver.onError(th2);
                    }
                    return;
                }
                if (!resourceDisposable2.isDisposed()) {
                    completableObserver.onComplete();
                }
                return;


            default:
                CompletableOnSubscribe completableOnSubscribe = (CompletableOnSubscribe) this.target;
                ForwardingObserver forwardingObserver = new ForwardingObserver(this, completableObserver);
                completableOnSubscribe.subscribe(forwardingObserver);
                return;
        }
    }
}
