/*
 * Continuation frame for a suspending call in SuspendingBlock. On resume it saves the result, sets
 * the sign bit of state and calls back into the block with itself, so the block continues from
 * this frame.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResumeState extends ContinuationImpl {
    public final SuspendingBlock delegate;
    public int label;
    public SuspendingBlock owner;
    public Object result;
    public int state;

    public SuspendResumeState(SuspendingBlock block, ContinuationImpl completion) {
        super(completion);
        this.delegate = block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.delegate.call(this);
    }
}
