package unnamed;

import io.grpc.Attributes;
import io.grpc.CallOptions;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

import okio.Buffer;

/**
 * A gRPC client stream over OkHttp (grpc-okhttp's stream, not public there; grpc-api's
 * MethodDescriptor, Metadata, CallOptions and Attributes served): its worker tracks the bytes
 * queued for sending under its own lock.
 */
public final class ClientStream extends AbstractClientStream  {

    /**
     * One empty buffer shared by all streams.
     */
    public static final Buffer EMPTY_BUFFER = new Buffer();
    public final StatsTraceContext request;
    public final MethodDescriptor method;

    public final String authority;

    public final Attributes attributes;
    public final TransportState worker;
    public final String userAgent;
    /**
     * Field initializers run before the constructor body, so this callback is built while request,
     * method and the other fields are still unset.
     */
    public final DeviceUserCallback updateTask = new DeviceUserCallback(this, 15);
    public boolean isCancelled = false;

    public ClientStream(final MethodDescriptor method,
                         Metadata headers, FrameWriter frameWriter, OkHttpClientTransport transport,
                         OutboundFlowController outboundFlow, Object lock, int maxMessageSize, int initialWindowSize,
                         String authority, String userAgent, StatsTraceContext statsTraceContext,
                         TransportTracer transportTracer, CallOptions callOptions) {
        // The superclass constructor must run before any field here is assigned.
        super(new TaskDispatcher(23), statsTraceContext, transportTracer, headers, callOptions, false);
        this.request = statsTraceContext;
        this.method = method;
        this.authority = authority;
        this.userAgent = userAgent;
        // Attributes are taken from the transport when the stream is created.
        this.attributes = transport.attributes;

        // The worker is built last, after the fields it may read through this are assigned.
        this.worker = new TransportState(this, maxMessageSize, statsTraceContext, lock, frameWriter, outboundFlow, transport, initialWindowSize);
    }

    /**
     * Increments under the worker's lock so concurrent callers do not lose updates. A negative
     * argument lowers the total.
     */
    public static void addProgress(ClientStream stream, int progress) {
        ProgressTracker progressTracker =  stream.worker;
        synchronized (progressTracker.lock) {
            // Readers must take the same lock to see a consistent total; there is no overflow
            // check on the int.
            progressTracker.progress += progress;
        }
    }
}
