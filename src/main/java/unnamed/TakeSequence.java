/*
 * Kotlin sequence that yields at most count leading elements of another sequence, taken again from
 * the source on each iterator call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.Iterator;

public final class TakeSequence implements Sequence {
    public final Sequence sequence;
    public final int count;

    public TakeSequence(Sequence sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = sequence;
        this.count = count;
        // A negative count throws IllegalArgumentException; for example, -1 gives "count must be
        // non-negative, but was -1.", while zero is accepted and yields an empty sequence.
        if (count < 0) {
            String message = new StringBuilder("count must be non-negative, but was ").append(count).append('.').toString();
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    public final Iterator iterator() {
        return SequencesKt.take(this.sequence, this.count).iterator();
    }
}
