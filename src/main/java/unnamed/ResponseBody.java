package unnamed;

import java.io.IOException;

/**
 * Body of an HttpResponse.
 */
public final class ResponseBody {
    public final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    /**
     * Reads the whole body as text and closes it; can be read once.
     */
    public String string() throws IOException {
        // A second call throws, since the first one closes the body.
        return body.string();
    }
}
