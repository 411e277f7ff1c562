package unnamed;

/**
 * A result not yet known (a future).
 */
public interface PendingResult extends java.util.concurrent.Future {
}
