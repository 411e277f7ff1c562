package unnamed;

import java.io.IOException;

/**
 * One run of an HttpRequest on an HttpClient.
 */
public final class HttpCall {
    public final HttpClient client;
    public final HttpRequest request;

    public HttpCall(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    /**
     * Blocking; any status counts as a response, a failed connection throws.
     */
    public HttpResponse execute() throws IOException {
        // Each execute builds a fresh OkHttp call, so the same HttpCall can be run again.
        return new HttpResponse(client.client.newCall(request.request).execute());
    }
}
