package unnamed;

import java.net.URL;
import java.util.Arrays;

import fr.bmartel.speedtest.SpeedTestConst;
import fr.bmartel.speedtest.utils.RandomGen;
import fr.bmartel.speedtest.utils.SpeedTestUtils;

/**
 * HTTP upload step: sends a POST of DEFAULT_UPLOAD_SIZE random bytes in upload-chunk pieces,
 * counting what is sent and reporting progress while no report interval runs and the reply has not
 * ended the test. The reply is read by ReadLoopTask.
 */
public final class HttpTransferTask implements Runnable {
    public final int kind;
    public final SpeedTestClient target;
    public final String address;
    public final URL url;
    public final boolean flag;

    public HttpTransferTask(int kind, SpeedTestClient target, String address, URL url, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.address = address;
        this.url = url;
        this.flag = flag;
    }

    @Override
    public void run() {
        SpeedTestClient client = target;
        int size = SpeedTestConst.DEFAULT_UPLOAD_SIZE;
        // The total is set to the whole upload size before any byte is sent.
        client.transferredBytes = new java.math.BigDecimal(size);
        // Content-Length is the body size, so the random body sent below must be exactly size
        // bytes.
        String head = "POST " + address + " HTTP/1.1\r\nHost: " + url.getHost() + "\r\nAccept: */*\r\nContent-Length: " + size + "\r\n\r\n";
        if (SpeedTestClient.sendWithTimeout(client, head.getBytes()) != 0) {
            writeFailed(client);
            return;
        }
        byte[] body = new RandomGen().generateRandomArray(size);
        // Each chunk holds at least 1 byte, so a zero or negative chunk setting cannot loop
        // forever.
        int chunk = Math.max(1, client.config.getUploadChunkSize());
        for (int offset = 0; offset < size; offset += chunk) {
            // The last chunk is shorter: with size 1000 and chunk 300, the sends are 300, 300, 300
            // and 100.
            int n = Math.min(chunk, size - offset);
            if (SpeedTestClient.sendWithTimeout(client, Arrays.copyOfRange(body, offset, offset + n)) != 0) {
                writeFailed(client);
                return;
            }
            // The counters grow only after a chunk was sent in full.
            client.bytesReceived += n;
            client.sampleBytes += n;
            synchronized (client) { // no progress after ReadLoopTask reported the reply's completion
                if (!client.running && !client.socket.isClosed()) {
                    ReadLoopTask.notifyListeners(client, client.createSnapshot(3), false);
                }
            }
        }
    }

    /**
     * This is the shared failure path for both the header write and the body writes.
     */
    private static void writeFailed(SpeedTestClient client) {
        if (client.socket.isClosed()) {
            return; // the test already ended; its end interrupted this send
        }
        SpeedTestUtils.dispatchSocketTimeout(false, client.listeners, SpeedTestConst.SOCKET_WRITE_ERROR);
        client.closeSocket();
        client.shutdownExecutors();
    }
}
