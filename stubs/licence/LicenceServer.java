package licence;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the licence server that LauncherTask asks (a POST with the form field data): on
 * loopback, it refuses every request with the answer shape the task reads
 * ({"ENVATO_API":[{"success":"0","MSG":...}]}). Point the app at it with the system property
 * licence.url set to url().
 */
public final class LicenceServer {
    public static final String REFUSAL = "This copy is not licensed: the licence server refused the purchase code.";
    private static HttpServer server;

    private LicenceServer() {
    }

    /**
     * Starts the server once and returns its URL.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                exchange.getRequestBody().readAllBytes();
                byte[] body = ("{\"ENVATO_API\":[{\"success\":\"0\",\"MSG\":\"" + REFUSAL + "\"}]}")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        return url();
    }

    public static synchronized String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/licence";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
