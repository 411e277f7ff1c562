package unnamed;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

/**
 * Settings for an HttpClient: timeouts, retry on connection failure and proxy. Handed on to
 * OkHttp's client builder.
 */
public final class HttpClientBuilder {
    /**
     * There is one OkHttp builder per settings object; HttpClient adds the proxy and cache to it
     * when building.
     */
    public final okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
    /**
     * Null leaves the system proxy selection in place.
     */
    public Proxy proxy;
    /**
     * Disk cache of the responses (Picasso's, MultiPurposeHandler 7); null caches nothing.
     */
    public okhttp3.Cache cache;

    /**
     * Connect timeout in seconds.
     */
    public void setConnectTimeout(long seconds) {
        builder.connectTimeout(seconds, TimeUnit.SECONDS);
    }

    /**
     * Same as setConnectTimeout.
     */
    public void setTimeout(long seconds) {
        // This sets only the connect timeout; the read and write timeouts keep their own settings.
        setConnectTimeout(seconds);
    }

    public void setReadTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
    }

    public void setWriteTimeout(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
    }

    public void enableRetry() {
        builder.retryOnConnectionFailure(true);
    }

    public HttpClient build() {
        return new HttpClient(this);
    }
}
