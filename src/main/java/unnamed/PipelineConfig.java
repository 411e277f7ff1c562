package unnamed;

/**
 * Settings of a SessionPipeline; it carries nothing its callers read.
 */
public interface PipelineConfig {
}
