package unnamed;

/**
 * Options of a push registration; they carry nothing their callers read.
 */
public interface PushOptions {
}
