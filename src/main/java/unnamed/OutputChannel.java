package unnamed;

/**
 * The message a MessageWriter encodes and writes; it carries nothing its callers read.
 */
public interface OutputChannel {
}
