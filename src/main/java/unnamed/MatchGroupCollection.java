package unnamed;

import java.util.Iterator;
import java.util.regex.Matcher;

/**
 * Collection of a regex match's groups, where group 0 is the whole match.
 */
public final class MatchGroupCollection extends BaseCollection {
    public final PrefManager matcher;

    public MatchGroupCollection(PrefManager matchResult) {
        this.matcher = matchResult;
    }

    @Override
    public final int getCount() {
        // groupCount excludes group 0, hence the added one.
        return ((Matcher) this.matcher.matcher).groupCount() + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        // Null is passed through to the base check; other non-group objects are never contained.
        if (obj == null ? true : obj instanceof MatchedGroup) {
            return super.contains((MatchedGroup) obj);
        }
        return false;
    }

    /**
     * Returns null for a group that did not take part in the match, whose start is -1.
     */
    public final MatchedGroup getMatchedGroup(int i) {
        Matcher matcher = (Matcher) this.matcher.matcher;
        IntSpan range = Ranges.until(matcher.start(i), matcher.end(i));
        if (range.first >= 0) {
            String group = matcher.group(i);
            NullChecks.checkExpression(group, "group(...)");
            return new MatchedGroup(group, range);
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        // Never empty, since group 0 always exists.
        return false;
    }

    @Override
    public final Iterator iterator() {
        return new SequenceIterator(new MappedSequence(new IterableSequence(new IntSpan(0, size() - 1, 1), 0), new IndexMapper(this, 4), 1));
    }
}
