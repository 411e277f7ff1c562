package unnamed;

/**
 * The HTTP/2 frame writer of a gRPC OkHttp transport (grpc-okhttp's, not public there);
 * ClientStream only hands it to its worker.
 */
public final class FrameWriter {
}
