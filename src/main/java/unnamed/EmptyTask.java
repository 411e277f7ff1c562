package unnamed;

/**
 * Shared empty source: subscribers complete at once, and call() yields null.
 */
public final class EmptyTask extends Flowable implements ScalarCallable {
    public static final EmptyTask INSTANCE = new EmptyTask();

    @Override
    public final void subscribeActual(FlowableSubscriber emitter) {
        EmptySubscription.complete(emitter);
    }

    @Override
    public final Object call() {
        return null;
    }
}
