package unnamed;

/**
 * The result a ResultListener receives when a request completes; it carries nothing its callers read.
 */
public interface ResultItem {
}
