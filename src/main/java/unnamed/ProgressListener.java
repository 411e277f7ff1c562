package unnamed;

/**
 * Hears how far a response body has been read (ResponseBodyWrapper / ProgressInputStream).
 */
public interface ProgressListener {
    /**
     * contentLength is passed on as the stream was given it. done is true once the end of the
     * stream has been read.
     */
    void update(long bytesRead, long contentLength, boolean done);
}
