/*
 * Checks that closing a ResponseBodyWrapper closes the source of the wrapped OkHttp body, even
 * when nothing was read.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.IOException;

import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;
import org.junit.Test;

/** The progress-reporting body closes the response it wraps. */
public class ResponseBodyWrapperTest {

    @Test
    public void closingABodyThatWasNeverReadClosesTheResponseUnderIt() {
        boolean[] closed = {false};
        ForwardingSource source = new ForwardingSource(new Buffer()) {
            @Override
            public void close() throws IOException {
                closed[0] = true;
                super.close();
            }
        };
        // The body is empty, is never read, and the wrapper gets null as its second argument;
        // close alone must reach the source.
        new ResponseBodyWrapper(ResponseBody.create(Okio.buffer(source), null, 0), null).close();
        assertTrue(closed[0]);
    }
}
