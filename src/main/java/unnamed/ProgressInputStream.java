/*
 * Counts the bytes that pass through the wrapped stream. After each read call it passes the
 * running total, the given contentLength and an end-of-stream flag to the listener.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream that tells its listener the running byte count after each read; done at end of stream.
 */
public final class ProgressInputStream extends FilterInputStream {
    public final ProgressListener listener;
    public final long contentLength;
    public long bytesRead;

    public ProgressInputStream(InputStream in, ProgressListener listener, long contentLength) {
        super(in);
        this.listener = listener;
        this.contentLength = contentLength;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // A single-byte read counts as 1, or reports the end.
        report(b == -1 ? -1 : 1);
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        report(n);
        return n;
    }

    private void report(int n) {
        // Only positive counts are added. For reads of 8192 and 500 followed by -1, the listener
        // gets 8192, then 8692, then 8692 with done set.
        if (n > 0) {
            bytesRead += n;
        }
        listener.update(bytesRead, contentLength, n == -1);
    }
}
