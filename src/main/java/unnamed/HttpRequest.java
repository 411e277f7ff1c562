package unnamed;

/**
 * A request made from a DialogBuilder used as request builder: URL, and a POST body when one was
 * set.
 */
public final class HttpRequest {
    public final okhttp3.Request request;

    public HttpRequest(DialogBuilder builder) {
        // The url is cast to String; OkHttp throws if it cannot parse it.
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url((String) builder.url);
        // With no body, the request stays OkHttp's default GET.
        if (builder.body != null) {
            b.post(builder.body.body);
        }
        this.request = b.build();
    }
}
