/*
 * Presents a regex Matcher's groups as a read-only Kotlin collection. Index 0 is the whole match,
 * followed by each capturing group. A group that did not take part in the match yields a null
 * element. Elements are built lazily during iteration from the matcher's current state.
 */
package unnamed;

import java.util.Iterator;
import java.util.regex.Matcher;

import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchGroup;

public final class MatchGroupCollection extends AbstractCollection {
    public final Matcher matcher;

    public MatchGroupCollection(Matcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public final int getSize() {
        // groupCount does not count group 0, hence the added one; a pattern with two groups gives
        // a size of 3.
        return this.matcher.groupCount() + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj == null ? true : obj instanceof MatchGroup) {
            return super.contains((MatchGroup) obj);
        }
        return false;
    }

    public final MatchGroup getMatchedGroup(int i) {
        Matcher matcher = this.matcher;
        IntRange range = RangesKt.until(matcher.start(i), matcher.end(i));
        // start(i) is -1 for a group that did not participate, so the range begins below zero and
        // null is returned.
        if (range.getFirst() >= 0) {
            String group = matcher.group(i);
            Intrinsics.checkNotNullExpressionValue(group, "group(...)");
            return new MatchGroup(group, range);
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        // Never empty, because group 0 is always counted.
        return false;
    }

    @Override
    public final Iterator iterator() {
        return SequencesKt.map(CollectionsKt.asSequence(new IntRange(0, size() - 1)), this::getMatchedGroup).iterator();
    }
}
