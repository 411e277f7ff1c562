package unnamed;

/**
 * Merged source callback; kind picks the role. 18: a StreamSession's source in its context (target = the SessionContext, source = the SessionSource).
 */
public final class SourceCallback {
    public final int kind;
    public final Object target;
    public final Object source;

    /**
     * Holds the three values only; kind tells how target and source are read.
     */
    public SourceCallback(int kind, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }
}
