/*
 * gRPC tracer factory that returns the one tracer given at construction for every new client
 * stream, ignoring the stream info and metadata.
 */
package unnamed;

import io.grpc.ClientStreamTracer;
import io.grpc.Metadata;

public final class DelegatingFactory extends ClientStreamTracer.Factory {
    public final ClientStreamTracer delegate;

    public DelegatingFactory(ClientStreamTracer delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ClientStreamTracer newClientStreamTracer(ClientStreamTracer.StreamInfo request, Metadata options) {
        return this.delegate;
    }
}
