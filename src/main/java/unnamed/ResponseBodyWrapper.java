package unnamed;

/**
 * Response body that reports read progress to a listener while delegating length and type.
 */
public final class ResponseBodyWrapper extends HttpBody {
    public BufferedDataSource activeSource;
    public final HttpBody delegateBody;
    public final ProgressListener progressListener;

    public ResponseBodyWrapper(HttpBody httpBody, ProgressListener listener) {
        this.delegateBody = httpBody;
        this.progressListener = listener;
    }

    @Override
    public final long contentLength() {
        return this.delegateBody.contentLength();
    }

    @Override
    public final ContentMediaType contentType() {
        return this.delegateBody.contentType();
    }

    /**
     * Each call wraps the delegate's stream again and replaces the stored source, so only the
     * latest one is closed.
     */
    @Override
    public final DataSource source() {
        this.activeSource = IoUtils.buffer(IoUtils.source(new ProgressInputStream(this.delegateBody.source().inputStream(), this.progressListener, this.delegateBody.contentLength())));
        return this.activeSource;
    }

    /**
     * Exceptions while closing are dropped; close does nothing if source was never called.
     */
    @Override
    public final void close() {
        BufferedDataSource source = this.activeSource;
        if (source != null) {
            try {
                source.close();
            } catch (Exception e) {
                // Ignore close exception
            }
        }
    }
}
