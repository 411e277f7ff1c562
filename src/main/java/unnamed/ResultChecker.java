package unnamed;

/**
 * The HTTP/2 frame writer of a gRPC OkHttp transport (grpc-okhttp's, not public there);
 * StreamLoader only hands it to its worker.
 */
public final class ResultChecker {
}
