/*
 * Immutable labeled range with a type, start and length; the three-argument constructor sets
 * length to -1, marking it as not given.
 */
package unnamed;

public final class TaggedRange {
    public final String label;
    public final int length;
    public final int start;
    public final int type;

    public TaggedRange(int type, int start, int length, String label) {
        this.label = label;
        this.type = type;
        this.start = start;
        this.length = length;
    }

    public TaggedRange(String label, int type, int start) {
        this.label = label;
        this.type = type;
        this.start = start;
        this.length = -1;
    }
}
