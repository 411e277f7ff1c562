package unnamed;

/**
 * The outbound flow controller of a gRPC OkHttp transport (grpc-okhttp's, not public there);
 * ClientStream only hands it to its worker.
 */
public final class OutboundFlowController {
}
