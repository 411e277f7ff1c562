/*
 * Queue of operations with Kotlin suspending calls to await initialization and to enqueue and
 * wait. Each enqueue takes a replace flag, and queued work can be forced to run.
 */
package unnamed;

import com.onesignal.core.internal.operations.Operation;

import kotlin.coroutines.Continuation;
import kotlin.reflect.KClass;

public interface OperationRepo {
    <T extends Operation> boolean containsInstanceOf(KClass kClass);

    Object awaitInitialized(Continuation continuation);

    void enqueue(Operation workRequest, boolean replace);

    Object enqueueAndWait(Operation workRequest, boolean replace, Continuation continuation);

    void forceExecuteOperations();
}
