package unnamed;

import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Writes the bytes to the speed test client's socket and flushes; returns 0 once written.
 * SpeedTestClient.sendWithTimeout runs it under the socket timeout.
 */
public final class SendTask implements Callable<Integer> {
    public final SpeedTestClient client;
    public final byte[] data;

    public SendTask(SpeedTestClient client, byte[] data) {
        this.client = client;
        this.data = data;
    }

    @Override
    public Integer call() throws Exception {
        OutputStream out = client.socket.getOutputStream();
        // This blocking write runs under sendWithTimeout, so a stalled socket cannot hold the
        // caller past the timeout.
        out.write(data);
        out.flush();
        // The value carries no byte count; success is simply the absence of an exception.
        return 0;
    }
}
