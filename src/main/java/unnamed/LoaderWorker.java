package unnamed;

/**
 * The transport state of a ClientStream (grpc-okhttp's, not public there): the stream it serves
 * and what the transport handed it (message size limit, stats, lock, frame writer, flow
 * controller, transport, initial window).
 */
public final class LoaderWorker extends ProgressTracker {
    public final ClientStream stream;
    public final int maxMessageSize;
    public final LoaderRequest statsTraceContext;
    public final Object transportLock;
    public final FrameWriter frameWriter;
    public final OutboundFlowController outboundFlow;
    public final LoaderConstants transport;
    public final int initialWindowSize;

    public LoaderWorker(ClientStream stream, int maxMessageSize, LoaderRequest statsTraceContext, Object transportLock,
                        FrameWriter frameWriter, OutboundFlowController outboundFlow, LoaderConstants transport,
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
