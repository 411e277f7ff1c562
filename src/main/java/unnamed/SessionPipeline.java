package unnamed;

/**
 * The paging pipeline of a StreamSession: page size, store, the session's page callback, the source callback and the settings it was made with.
 */
public final class SessionPipeline {
    public final int pageSize;
    public final SessionStore store;
    public final Object pageCallback;
    public final Object sourceCallback;
    public final PipelineConfig config;

    /**
     * Stores the arguments as given; the two callbacks are untyped, so readers must cast them.
     */
    public SessionPipeline(int pageSize, SessionStore store, Object pageCallback, Object sourceCallback, PipelineConfig config) {
        this.pageSize = pageSize;
        this.store = store;
        this.pageCallback = pageCallback;
        this.sourceCallback = sourceCallback;
        this.config = config;
    }
}
