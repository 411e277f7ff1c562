package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class HandledException {
    public final Throwable cause;
    /**
     * The field name must match the volatile field below exactly, or creating the updater fails.
     */
    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(HandledException.class, "_handled$volatile");
    private volatile int _handled$volatile;

    public HandledException(boolean handled, Throwable cause) {
        this.cause = cause;
        // 1 means handled, 0 not; the updater changes it atomically.
        this._handled$volatile = handled ? 1 : 0;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }
}
