package unnamed;

import io.grpc.CallOptions;
import io.grpc.Metadata;

/**
 * The base of a gRPC client stream (grpc-core's, not public there): the buffer allocator, stats
 * context, transport tracer, headers and call options it was opened with, and whether safe
 * methods go as GET.
 */
public abstract class AbstractClientStream {
    public final Object allocator;
    public final StatsTraceContext statsTraceContext;
    public final TransportTracer transportTracer;
    public final Metadata headers;
    public final CallOptions callOptions;
    public final boolean useGet;

    /**
     * This only stores its arguments. Nothing here checks them.
     */
    public AbstractClientStream(Object allocator, StatsTraceContext statsTraceContext, TransportTracer transportTracer,
                      Metadata headers, CallOptions callOptions, boolean useGet) {
        this.allocator = allocator;
        this.statsTraceContext = statsTraceContext;
        this.transportTracer = transportTracer;
        this.headers = headers;
        this.callOptions = callOptions;
        this.useGet = useGet;
    }
}
