/*
 * Builds one OkHttp client from an HttpClientBuilder's settings and hands out HttpCalls that run
 * requests on that client.
 */
package unnamed;

/**
 * HTTP client made from an HttpClientBuilder; runs HttpRequests through OkHttp.
 */
public final class HttpClient {
    public final okhttp3.OkHttpClient client;

    public HttpClient(HttpClientBuilder builder) {
        // Proxy and cache are applied only when set, so a null leaves OkHttp's default.
        if (builder.proxy != null) {
            builder.builder.proxy(builder.proxy);
        }
        if (builder.cache != null) {
            builder.builder.cache(builder.cache);
        }
        this.client = builder.builder.build();
    }

    public HttpCall newCall(HttpRequest request) {
        return new HttpCall(this, request);
    }
}
