package unnamed;

/**
 * The stats context of a gRPC stream (grpc-core's, not public there); ClientStream only holds it.
 */
public final class StatsTraceContext {
}
