package unnamed;

import fr.bmartel.speedtest.SpeedTestConst;
import fr.bmartel.speedtest.utils.SpeedTestUtils;

/**
 * Sends the download request on the connected socket; a write that does not finish within the
 * socket timeout is reported as a socket timeout and ends the test. A send cut short because the
 * test already ended (its socket closed) is not reported again.
 */
public final class HttpRequestTask implements Runnable {
    public final int kind;
    public final SpeedTestClient target;
    public final byte[] request;

    public HttpRequestTask(int kind, SpeedTestClient target, byte[] request) {
        this.kind = kind;
        this.target = target;
        this.request = request;
    }

    @Override
    public void run() {
        // A test that already ended has nothing to send, and a null socket is never touched.
        if (target.socket == null || target.socket.isClosed()) {
            return;
        }
        // Non-zero means the write failed or timed out. It is reported only while the socket is
        // still open, so an end caused by closing it stays silent.
        if (SpeedTestClient.sendWithTimeout(target, request) != 0 && !target.socket.isClosed()) {
            SpeedTestUtils.dispatchSocketTimeout(false, target.listeners, SpeedTestConst.SOCKET_WRITE_ERROR);
            target.closeSocket();
            target.shutdownExecutors();
        }
    }
}
