package unnamed;

/**
 * The result of a library request: code, completion time and error (if any).
 */
public class LibraryOperationResult {
    /**
     * The key under which the result is stored in a Bundle.
     */
    public static final String BUNDLE_KEY = "library_result";
    public final int code;
    public final long completionTimeMs;
    /**
     * Nothing here checks error, so it may be null.
     */
    public final ErrorInfo error;

    public LibraryOperationResult(int code, long completionTimeMs, ErrorInfo error) {
        this.code = code;
        this.completionTimeMs = completionTimeMs;
        this.error = error;
    }
}
