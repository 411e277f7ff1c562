/*
 * Runs one piece of work as a Completable, with kind choosing how it treats target. Kind 0 runs
 * target as an Action. Kind 1 calls it as a Callable and drops the returned value. Any other kind
 * hands target to Completable.create as a CompletableOnSubscribe. For kinds 0 and 1, the observer
 * first gets a fresh empty Disposable, then the work runs synchronously on the subscribing thread,
 * then one terminal signal follows unless the observer disposed in the meantime.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.concurrent.Callable;

public final class ActionCompletable extends Completable {

    public final int kind;
    public final Object target;

    public ActionCompletable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void subscribeActual(CompletableObserver completableObserver) {
        switch (this.kind) {

            case 0:
                Disposable resourceDisposable = Disposable.empty();
                completableObserver.onSubscribe(resourceDisposable);
                try {
                    // The cast sits inside the try, so a target of the wrong type reaches the
                    // observer as a ClassCastException through onError.
                    Action action = (Action) this.target;
                    action.run();
                } catch (Throwable th) {
                    // Errors RxJava treats as fatal, such as VirtualMachineError, are rethrown
                    // here and never reach the observer or the plugin handler.
                    Exceptions.throwIfFatal(th);
                    // A disposed observer must get no further signals, so the error goes to
                    // RxJavaPlugins instead.
                    if (resourceDisposable.isDisposed()) {
                        RxJavaPlugins.onError(th);
                    } else {
                        completableObserver.onError(th);
                    }
                    return;
                }
                // If the observer disposed while run() was executing, onComplete is suppressed and
                // it gets no terminal signal at all.
                if (!resourceDisposable.isDisposed()) {
                    completableObserver.onComplete();
                }
                return;

            case 1:
                Disposable callableDisposable = Disposable.empty();
                completableObserver.onSubscribe(callableDisposable);
                try {
                    Callable callable = (Callable) this.target;
                    callable.call();
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    if (callableDisposable.isDisposed()) {
                        RxJavaPlugins.onError(th);
                    } else {
                        completableObserver.onError(th);
                    }
                    return;
                }
                if (!callableDisposable.isDisposed()) {
                    completableObserver.onComplete();
                }
                return;


            default:
                // This cast is outside any try, so a target of the wrong type throws straight out
                // of subscribeActual instead of reaching onError.
                CompletableOnSubscribe completableOnSubscribe = (CompletableOnSubscribe) this.target;
                Completable.create(completableOnSubscribe).subscribe(completableObserver);
                return;
        }
    }
}
