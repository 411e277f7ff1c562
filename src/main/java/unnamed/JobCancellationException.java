/*
 * A cancellation exception that carries the Job it concerns and never records a stack trace. Two
 * instances are equal when message, job and cause all match, and toString appends the job.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    public final transient Job job;
    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;
        if (cause != null) {
            initCause(cause);
        }
    }
    @Override
    public final Throwable fillInStackTrace() {
        // The super constructor calls this override, so no stack is captured and the trace is
        // always empty.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            if (other instanceof JobCancellationException) {
                JobCancellationException that = (JobCancellationException) other;
                if (Intrinsics.areEqual(that.getMessage(), getMessage()) && Intrinsics.areEqual(that.job, job) && Intrinsics.areEqual(that.getCause(), getCause())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    @Override
    public final int hashCode() {
        String message = getMessage();
        // hashCode throws on a null message or a null job; a null cause adds 0.
        Intrinsics.checkNotNull(message);
        int result = message.hashCode() * 31;
        int jobHash = job.hashCode();
        int result2 = (result + jobHash) * 31;
        Throwable cause = getCause();
        return result2 + (cause != null ? cause.hashCode() : 0);
    }
    @Override
    public final String toString() {
        return super.toString() + "; job=" + job;
    }
}
