/*
 * Bundles a session's context and store with a pipeline built from them when the session is
 * constructed; afterwards only the label can change.
 */
package unnamed;

public final class StreamSession {

    public final SessionContext context;
    public final SessionStore store;
    public final SessionPipeline pipeline;
    public String label;

    public StreamSession(
            SessionContext context,
            SessionStore store,
            int pageSize,
            SessionSource source,
            PipelineConfig config
    ) {
        this.context = context;
        this.store = store;

        // The pipeline shares the store passed in and gets a GalleryHolder that refers back to
        // this session; the values 29 and 18 are passed through unchanged.
        pipeline = new SessionPipeline(
                pageSize,
                store,
                new GalleryHolder(this, 29),
                new SourceCallback(18, context, source),
                config
        );
    }
}
