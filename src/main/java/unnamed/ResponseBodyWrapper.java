/*
 * Wraps an OkHttp response body so that reading it reports progress. Length and type come from the
 * wrapped body. Each source() call wraps that body's stream in a progress-reporting stream, given
 * the listener and the content length.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public final class ResponseBodyWrapper extends ResponseBody {
    public BufferedSource activeSource;
    public final ResponseBody delegateBody;
    public final ProgressListener progressListener;

    public ResponseBodyWrapper(ResponseBody httpBody, ProgressListener listener) {
        this.delegateBody = httpBody;
        this.progressListener = listener;
    }

    @Override
    public final long contentLength() {
        return this.delegateBody.contentLength();
    }

    @Override
    public final MediaType contentType() {
        return this.delegateBody.contentType();
    }

    @Override
    public final BufferedSource source() {
        // Each call builds a new buffered source over the same underlying stream and replaces
        // activeSource, so close() closes only the latest one. contentLength is -1 when the length
        // is unknown.
        this.activeSource = Okio.buffer(Okio.source(new ProgressInputStream(this.delegateBody.source().inputStream(), this.progressListener, this.delegateBody.contentLength())));
        return this.activeSource;
    }

    /**
     * Exceptions while closing are dropped; the delegate is closed too, also when source was never
     * called.
     */
    @Override
    public final void close() {
        BufferedSource source = this.activeSource;
        if (source != null) {
            try {
                source.close();
            } catch (Exception e) {
                // Ignore close exception
            }
        }
        this.delegateBody.close();
    }
}
