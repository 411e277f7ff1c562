/*
 * Turns any uncaught exception into a gRPC Status runtime exception with a fixed description and
 * throws it, so the failure leaves the handler rather than being swallowed.
 */
package unnamed;

import io.grpc.Status;

public final class SynchronizationContextHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        throw Status.fromThrowable(th).withDescription("Uncaught exception in the SynchronizationContext. Re-thrown.").asRuntimeException();
    }
}
