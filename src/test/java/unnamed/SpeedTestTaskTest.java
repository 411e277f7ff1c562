/*
 * Starts a one-shot loopback server on a worker thread for each case. It records the request line,
 * drains the headers and answers with a fixed head and a zero-filled body. A Recorder then waits
 * for the speed-test library's completion or error. A separate case opens an FTP connection whose
 * server closes right after its greeting and checks that closeQuietly disconnects it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The speed test's download (mode 1) through SpeedTestClient against a loopback HTTP server, and
 * the close of an FTP session whose server has gone.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTaskTest {

    /**
     * The latch is released by either onCompletion or onError, so the wait in run ends on success
     * or failure alike. Only the field that was set tells which one happened.
     */
    static final class Recorder implements ISpeedTestListener {
        final CountDownLatch done = new CountDownLatch(1);
        SpeedTestReport report;
        SpeedTestError error;

        @Override public void onCompletion(SpeedTestReport r) { report = r; done.countDown(); }
        @Override public void onProgress(float percent, SpeedTestReport r) { }
        @Override public void onError(SpeedTestError e, String message) { error = e; done.countDown(); }
    }

    private static Recorder run(String head, int bodySize, String[] requestLine) throws Exception {
        return run(head, bodySize, requestLine, null);
    }

    /** With config, SpeedTestClient downloads with that socket's settings; without, as the screen's SpeedTestTask does. */
    private static Recorder run(String head, int bodySize, String[] requestLine, SpeedTestSocket config) throws Exception {
        // Port 0 takes a free ephemeral port, and the backlog of 1 fits the single connection each
        // case makes.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try (Socket s = server.accept()) {
                InputStream in = s.getInputStream();
                // The request line is kept for the test to check. The remaining header lines are
                // read up to the blank line before the reply is sent, so the whole request has
                // arrived first.
                requestLine[0] = ReadLoopTask.readLine(in);
                while (!ReadLoopTask.readLine(in).isEmpty()) { }
                OutputStream out = s.getOutputStream();
                out.write(head.getBytes());
                // The body is bodySize zero bytes, to match the Content-Length in head.
                out.write(new byte[bodySize]);
                out.flush();
            } catch (Exception ignored) {
            }
        });
        thread.start();
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/uploads/1Mo.dat";
        Recorder recorder = new Recorder();
        if (config == null) {
            // Mode 1 is the download path; the task gets its listener and URL before start.
            SpeedTestTask task = new SpeedTestTask();
            task.listener = recorder;
            task.mode = 1;
            task.url = url;
            task.start();
        } else {
            // A raw list is built because SpeedTestClient is given a plain ArrayList of listeners.
            ArrayList listeners = new ArrayList();
            listeners.add(recorder);
            new SpeedTestClient(config, listeners).startDownload(url);
        }
        // The wait is bounded at 10 s, and the assertion fails if neither callback fired. Joining
        // the server thread before closing the socket lets its write finish.
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        thread.join(5000);
        server.close();
        return recorder;
    }

    @Test
    public void downloadReadsTheWholeBodyAndCompletes() throws Exception {
        String[] request = new String[1];
        Recorder r = run("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n", 100000, request);
        assertEquals(null, r.error);
        // The request line carries the absolute URL, host and port included, not just the path.
        assertTrue(request[0].startsWith("GET http://127.0.0.1:") && request[0].endsWith("/uploads/1Mo.dat HTTP/1.1"));
        // Both the total and the temporary size equal the 100000-byte body, and progress reaches
        // exactly 100 percent.
        assertEquals(100000, r.report.getTotalPacketSize());
        assertEquals(100000, r.report.getTemporaryPacketSize());
        assertEquals(100f, r.report.getProgressPercent(), 0.001f);
    }

    @Test
    public void aSocketTimeoutOfZeroWaitsWithNoLimit() throws Exception {
        SpeedTestSocket config = new SpeedTestSocket();
        // A timeout of zero must mean waiting without a limit, as it does for java.net.Socket, not
        // an immediate timeout.
        config.setSocketTimeout(0);
        Recorder r = run("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n", 1000, new String[1], config);
        assertEquals(null, r.error);
        assertEquals(1000, r.report.getTotalPacketSize());
    }

    @Test
    public void anFtpSessionWhoseServerHasGoneIsClosed() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try (Socket s = server.accept()) {
                // The server sends only the 220 greeting and then closes the socket when the try
                // block ends, so the client's session is left talking to nothing.
                s.getOutputStream().write("220 ready\r\n".getBytes());
            } catch (Exception ignored) {
            }
        });
        thread.start();
        FTPClient ftp = new FTPClient();
        ftp.connect(InetAddress.getLoopbackAddress(), server.getLocalPort());
        thread.join(5000);
        // The first argument is null, which closeQuietly must tolerate while still disconnecting
        // the FTP client.
        SpeedTestClient.closeQuietly(null, ftp);
        assertFalse(ftp.isConnected());
        server.close();
    }

    @Test
    public void errorStatusIsReportedAsInvalidResponse() throws Exception {
        // A 404 with an empty body must end in onError with INVALID_HTTP_RESPONSE, not in a
        // completion.
        Recorder r = run("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n", 0, new String[1]);
        assertEquals(SpeedTestError.INVALID_HTTP_RESPONSE, r.error);
    }
}
