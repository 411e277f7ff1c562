package unnamed;

import java.util.Iterator;

public final class TakeSequence implements Sequence {
    public final Sequence sequence;
    public final int count;

    public TakeSequence(Sequence sequence, int count) {
        NullChecks.checkNotNull(sequence, "sequence");
        this.sequence = sequence;
        this.count = count;
        if (count < 0) {
            String stringBuilder = new StringBuilder("count must be non-negative, but was ").append(count).append('.').toString();
            throw new IllegalArgumentException(stringBuilder.toString());
        }
    }

    @Override
    public final Iterator iterator() {
        return new TakeSequenceIterator(this);
    }
}
