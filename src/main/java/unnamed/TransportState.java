package unnamed;

/**
 * The transport state of a ClientStream (grpc-okhttp's, not public there): the stream it serves
 * and what the transport handed it (message size limit, stats, lock, frame writer, flow
 * controller, transport, initial window).
 */
public final class TransportState extends ProgressTracker {
    public final ClientStream stream;
    public final int maxMessageSize;
    public final StatsTraceContext statsTraceContext;
    public final Object transportLock;
    public final FrameWriter frameWriter;
    public final OutboundFlowController outboundFlow;
    public final OkHttpClientTransport transport;
    public final int initialWindowSize;

    /**
     * Stores what the transport hands over, unchecked and uncopied; the fields are final, so they
     * stay fixed for the stream's life. transportLock is a shared object owned by the transport,
     * not by this state.
     */
    public TransportState(ClientStream stream, int maxMessageSize, StatsTraceContext statsTraceContext, Object transportLock,
                        FrameWriter frameWriter, OutboundFlowController outboundFlow, OkHttpClientTransport transport,
                        int initialWindowSize) {
        this.stream = stream;
        this.maxMessageSize = maxMessageSize;
        this.statsTraceContext = statsTraceContext;
        this.transportLock = transportLock;
        this.frameWriter = frameWriter;
        this.outboundFlow = outboundFlow;
        this.transport = transport;
        this.initialWindowSize = initialWindowSize;
    }
}
