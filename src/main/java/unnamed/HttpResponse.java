/*
 * Copies an OkHttp response's status code and wraps its body in a ResponseBody; when the response
 * has no body, body stays null.
 */
package unnamed;

/**
 * Status and body of an HttpCall.
 */
public final class HttpResponse {
    public final int code;
    public final ResponseBody body;

    public HttpResponse(okhttp3.Response response) {
        this.code = response.code();
        this.body = response.body() != null ? new ResponseBody(response.body()) : null;
    }

    public ResponseBody body() {
        return body;
    }
}
