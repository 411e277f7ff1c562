package unnamed;

import io.grpc.Attributes;

/**
 * A gRPC OkHttp client transport (grpc-okhttp's, not public there) as ClientStream reads it: the
 * transport's attributes.
 */
public final class OkHttpClientTransport {
    /**
     * Attributes.EMPTY until a transport sets its own, so a reader never gets null unless null is
     * assigned.
     */
    public Attributes attributes = Attributes.EMPTY;
}
