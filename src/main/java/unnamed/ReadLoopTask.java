package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.Locale;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;
import fr.bmartel.speedtest.utils.SpeedTestUtils;

/**
 * Reading side of an HTTP speed test. For a download (the connect call that sets the read
 * timeout) it reads the response head, takes Content-Length as the file size and reads the body
 * through SpeedTestClient.readLoop; for an upload it waits for the server's reply to the POST.
 * A 200 reply ends in onCompletion with the final report, any other status in an
 * INVALID_HTTP_RESPONSE error.
 */
public final class ReadLoopTask implements Runnable {
    public final int kind;
    public final SpeedTestClient target;
    public final boolean download;

    public ReadLoopTask(SpeedTestClient target, boolean download, int kind) {
        this.kind = kind;
        this.target = target;
        this.download = download;
    }

    @Override
    public void run() {
        SpeedTestClient client = target;
        try {
            InputStream in = client.socket.getInputStream();
            // The first line is the status line, for example "HTTP/1.1 200 OK"; its second word is
            // the code.
            String status = readLine(in);
            long length = -1;
            // Headers end at the first empty line or at end of stream; the body stays unread in
            // the stream.
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    // 15 is the length of "content-length:"; a repeated header keeps the last
                    // value, and a non-number ends in fail.
                    length = Long.parseLong(line.substring(15).trim());
                }
            }
            String[] parts = status == null ? new String[0] : status.split(" ");
            // With no second word the code is -1, which fails the 200 check.
            int code = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : -1;
            // A download also needs a Content-Length, since it becomes the file size.
            if (code != 200 || (download && length < 0)) {
                SpeedTestUtils.dispatchError(client.config, false, client.listeners, SpeedTestError.INVALID_HTTP_RESPONSE, "Error status code " + code);
                client.closeSocket();
                client.shutdownExecutors();
                return;
            }
            if (download) {
                client.fileSize = new BigDecimal(length);
                // Counters reset so the report measures from the moment the head has been read.
                client.totalBytesInWindow = 0;
                client.windowBytes = 0;
                client.lastActivityTime = 0;
                client.connectStartTime = System.currentTimeMillis();
                client.lastSampleTime = client.connectStartTime;
                // A zero-length body skips the read loop and completes at once.
                if (length > 0) {
                    client.readLoop();
                }
            }
            client.lastActivityTime = System.currentTimeMillis();
            // Snapshot kind 2 for a download, 3 for an upload.
            SpeedTestReport report = client.createSnapshot(download ? 2 : 3);
            synchronized (client) {
                client.closeSocket();
                notifyListeners(client, report, true);
            }
            client.shutdownExecutors();
        } catch (SocketTimeoutException e) {
            // A timeout is reported as a timeout, not through fail, and the socket and executors
            // close.
            SpeedTestUtils.dispatchSocketTimeout(false, client.listeners, e.getMessage());
            client.closeSocket();
            client.shutdownExecutors();
        } catch (IOException | NumberFormatException e) {
            // A cancelled test gets no failure report.
            if (!client.cancelled) {
                client.fail(e.getMessage());
            }
        }
    }

    /** Hands the report to every listener, as progress or as the completion. */
    public static void notifyListeners(SpeedTestClient client, SpeedTestReport report, boolean completed) {
        // Every listener is told, in list order.
        for (int i = 0; i < client.listeners.size(); i++) {
            ISpeedTestListener listener = (ISpeedTestListener) client.listeners.get(i);
            if (completed) {
                listener.onCompletion(report);
            } else {
                listener.onProgress(report.getProgressPercent(), report);
            }
        }
    }

    /** One header line read byte by byte, so no body byte is taken from the stream; null at the end. */
    public static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int b;
        // The newline ends the line and is dropped; a carriage return is dropped wherever it
        // appears.
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                // Each byte becomes one char, so only single-byte header text reads correctly.
                line.append((char) b);
            }
        }
        // An empty line before end of stream gives "", which ends the headers; null only when the
        // stream ends with nothing read.
        return b == -1 && line.length() == 0 ? null : line.toString();
    }
}
