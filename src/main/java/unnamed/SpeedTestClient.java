/*
 * Runs download and upload speed tests, using raw sockets for HTTP and HTTPS and an FTP client for
 * FTP, and reports progress and errors to the listener list. startDownload and startTransfer parse
 * the URL, set state to 2 or 3 and dispatch by protocol. The HTTP paths call connect, which opens
 * the socket, queues a ReadLoopTask on mainExecutor and hands the follow-up runnable to
 * listExecutor. The read loop and createSnapshot share the byte counters and timestamps, from
 * which createSnapshot derives progress and rates. fail and close tear everything down, and later
 * starts recreate the main or list executor if it was shut down.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLSocketFactory;

import fr.bmartel.speedtest.RepeatWrapper;
import fr.bmartel.speedtest.SpeedTestConst;
import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;
import fr.bmartel.speedtest.model.SpeedTestMode;
import fr.bmartel.speedtest.utils.SpeedTestUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public final class SpeedTestClient {

    /**
     * All three executors are created up front; clock is the config's RepeatWrapper.
     */
    public SpeedTestClient(SpeedTestSocket config, ArrayList listeners) {
        this.config = config;
        this.clock = this.config.getRepeatWrapper();
        this.listeners = listeners;
        this.mainExecutor = Executors.newSingleThreadExecutor();
        this.timerExecutor = Executors.newScheduledThreadPool(1);
        this.listExecutor = Executors.newSingleThreadExecutor();
    }

    public final void connect(Runnable runnable, boolean withTimeout) {
        // A reconnect closes the previous socket before the field is replaced.
        if (this.socket != null) {
            closeSocket();
        }
        try {
            if ("https".equals(this.protocol)) {
                this.socket = ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket();
            } else {
                this.socket = new Socket();
            }
            // A configured timeout of 0 means no read timeout. The upload path passes withTimeout
            // false, so its reads have no limit either.
            if (this.config.getSocketTimeout() != 0 && withTimeout) {
                this.socket.setSoTimeout(this.config.getSocketTimeout());
            }
            this.socket.setReuseAddress(true);
            this.socket.setKeepAlive(true);
            // This connect call has no timeout argument, so it blocks until the connection is made
            // or fails.
            this.socket.connect(new InetSocketAddress(this.host, this.port));
            // shutdownExecutors uses shutdownNow, after which an executor accepts no tasks, so a
            // fresh one is made here.
            if (this.mainExecutor == null || this.mainExecutor.isShutdown()) {
                this.mainExecutor = Executors.newSingleThreadExecutor();
            }
            this.mainExecutor.execute(new ReadLoopTask(this, withTimeout, 4));
            if (this.listExecutor == null || this.listExecutor.isShutdown()) {
                this.listExecutor = Executors.newSingleThreadExecutor();
            }
            // The read loop and the runnable sit on different executors, so they run concurrently
            // once queued.
            this.listExecutor.execute(new ConnectDoneTask(runnable, 3));
        } catch (IOException e) {
            // While cancelled is set, connection errors are not reported.
            if (!this.cancelled) {
                SpeedTestUtils.dispatchError(this.config, false, this.listeners, e.getMessage());
            }
        }
    }

    public final void startFtp(String address, String user, String password) {
        this.state = 2;
        try {
            URL url = new URL(address);
            this.cancelled = false;
            if (this.mainExecutor == null || this.mainExecutor.isShutdown()) {
                this.mainExecutor = Executors.newSingleThreadExecutor();
            }
            // Mode 0 of FtpTransferTask runs on mainExecutor; startFtpTransfer queues mode 1 on
            // listExecutor.
            this.mainExecutor.execute(new FtpTransferTask(this, url, user, password, address, 0));
        } catch (MalformedURLException e) {
            SpeedTestUtils.dispatchError(this.config, false, this.listeners, SpeedTestError.MALFORMED_URI, e.getMessage());
        }
    }

    public final void startHttpTransfer(String address) {
        try {
            URL url = new URL(address);
            this.protocol = url.getProtocol();
            this.host = url.getHost();
            if ("http".equals(this.protocol)) {
                this.port = url.getPort() != -1 ? url.getPort() : 80;
            } else {
                this.port = url.getPort() != -1 ? url.getPort() : 443;
            }
            // The counters and both timestamps are reset here, so the average and interval rates
            // are measured from this moment.
            this.transferredBytes = new BigDecimal(0);
            this.bytesReceived = 0;
            this.sampleBytes = 0;
            this.connectStartTime = System.currentTimeMillis();
            this.lastSampleTime = System.currentTimeMillis();
            connect(new HttpTransferTask(9, this, address, url, false), false);
        } catch (MalformedURLException e) {
            SpeedTestUtils.dispatchError(this.config, false, this.listeners, SpeedTestError.MALFORMED_URI, e.getMessage());
        }
    }

    public final boolean shouldRefresh(long time) {
        long elapsed = time - this.connectStartTime;
        // State is mapped to its mode ordinal (state - 1) before the switch. In both matched cases a
        // refresh is allowed only once time has moved past connectStartTime; any other state
        // always refreshes.
        switch (this.state - 1) {
            case 1:
                this.config.getClass();
                return elapsed > 0;
            case 2:
                this.config.getClass();
                return elapsed > 0;
            default:
                return true;
        }
    }

    public final void shutdownExecutors() {
        // shutdownNow interrupts running tasks and drops queued ones.
        this.mainExecutor.shutdownNow();
        this.timerExecutor.shutdownNow();
        this.listExecutor.shutdownNow();
    }

    public final void startFtpTransfer(String address) {
        this.state = 3;
        this.transferredBytes = new BigDecimal(0);
        this.cancelled = false;
        try {
            URL url = new URL(address);
            String user;
            String password;
            String userInfo = url.getUserInfo();
            // With no user info, or no char-58 separator in it, the login is anonymous with an
            // empty password. Otherwise the user info is split at the first separator.
            if (userInfo == null || userInfo.indexOf(58) == -1) {
                user = "anonymous";
                password = "";
            } else {
                String name = userInfo.substring(0, userInfo.indexOf(58));
                password = userInfo.substring(userInfo.indexOf(58) + 1);
                user = name;
            }
            if (this.listExecutor == null || this.listExecutor.isShutdown()) {
                this.listExecutor = Executors.newSingleThreadExecutor();
            }
            this.listExecutor.execute(new FtpTransferTask(this, url, user, password, address, 1));
        } catch (MalformedURLException e) {
            SpeedTestUtils.dispatchError(this.config, false, this.listeners, SpeedTestError.MALFORMED_URI, e.getMessage());
        }
    }

    public final void fail(String message) {
        // Recording the failure time fixes the end time that later snapshots use instead of the
        // current clock.
        this.lastActivityTime = System.currentTimeMillis();
        closeSocket();
        shutdownExecutors();
        SpeedTestUtils.dispatchError(this.config, false, this.listeners, message);
    }

    public final void startTransfer(String address) {
        this.state = 3;
        this.cancelled = false;
        try {
            String protocol = new URL(address).getProtocol();
            int index = -1;
            // The hash switch only narrows the candidates; the equals check decides the index.
            switch (protocol.hashCode()) {
                case 101730:
                    if (protocol.equals("ftp")) {
                        index = 1;
                        break;
                    }
                    break;
                case 3213448:
                    if (protocol.equals("http")) {
                        index = 0;
                        break;
                    }
                    break;
                case 99617003:
                    if (protocol.equals("https")) {
                        index = 2;
                        break;
                    }
                    break;
            }
            // Both http and https use the socket upload path, and ftp uses the FTP upload. A
            // protocol that URL accepts but that is not listed here, such as file, is reported as
            // unsupported. A protocol URL has no handler for has already thrown and is reported as
            // malformed.
            switch (index) {
                case 0:
                case 2:
                    startHttpTransfer(address);
                    return;
                case 1:
                    startFtpTransfer(address);
                    return;
                default:
                    SpeedTestUtils.dispatchError(this.config, false, this.listeners, SpeedTestError.UNSUPPORTED_PROTOCOL, "unsupported protocol");
                    return;
            }
        } catch (MalformedURLException e) {
            SpeedTestUtils.dispatchError(this.config, false, this.listeners, SpeedTestError.MALFORMED_URI, e.getMessage());
        }
    }

    // Reads until the expected file size has arrived, reporting progress while not running.
    public final void readLoop() throws IOException {
        // Each read takes up to 65535 bytes.
        byte[] buffer = new byte[65535];
        do {
            int read = this.socket.getInputStream().read(buffer);
            if (read != -1) {
                // totalBytesInWindow feeds progress against fileSize; windowBytes feeds the
                // interval rate and is zeroed by each interval snapshot.
                this.totalBytesInWindow += read;
                this.windowBytes += read;
                this.clock.getClass();
                if (!this.running) {
                    SpeedTestReport snapshot = createSnapshot(2);
                    for (int i = 0; i < this.listeners.size(); i++) {
                        ((ISpeedTestListener) this.listeners.get(i)).onProgress(snapshot.getProgressPercent(), snapshot);
                    }
                }
            } else {
                return;
            }
        } while (((long) this.totalBytesInWindow) != this.fileSize.longValueExact());
    }

    public final SpeedTestReport createSnapshot(int type) {
        BigDecimal transferred;
        BigDecimal total;
        BigDecimal rate;
        long endTime;
        BigDecimal zero = BigDecimal.ZERO;
        // Type 2 reports download counters against fileSize, type 3 reports bytesReceived against
        // transferredBytes, and any other type reports zeros.
        switch (type - 1) {
            case 1:
                BigDecimal downloaded = new BigDecimal((long) this.totalBytesInWindow);
                total = this.fileSize;
                transferred = downloaded;
                break;
            case 2:
                BigDecimal received = new BigDecimal((long) this.bytesReceived);
                total = this.transferredBytes;
                transferred = received;
                break;
            default:
                transferred = zero;
                total = zero;
                break;
        }
        // A nonzero lastActivityTime, set by fail, freezes the end time; otherwise the current
        // time is used.
        if (this.lastActivityTime == 0) {
            endTime = System.currentTimeMillis();
        } else {
            endTime = this.lastActivityTime;
        }
        this.config.getClass();
        RoundingMode roundingMode = this.config.getDefaultRoundingMode();
        switch (this.config.getComputationMethod().ordinal()) {
            case 0:
                // Average rate over the whole test. Example: 500000 bytes after 2000 ms gives
                // 2.0000 seconds, so 250000 bytes per second. If no time has passed, or
                // shouldRefresh says no, the rate is zero.
                rate = !shouldRefresh(endTime) ? zero : !(endTime - this.connectStartTime != 0) ? zero : transferred.divide(new BigDecimal(endTime - this.connectStartTime).divide(TIME_SCALE, 4, roundingMode), 4, roundingMode);
                break;
            case 1:
                BigDecimal sampled = type == 2 ? new BigDecimal((long) this.windowBytes) : new BigDecimal((long) this.sampleBytes);
                if (shouldRefresh(endTime)) {
                    // Interval rate: bytes since the last snapshot divided by the seconds since
                    // lastSampleTime, in the same way as the average.
                    rate = !(endTime - this.lastSampleTime != 0) ? zero : sampled.divide(new BigDecimal(endTime - this.lastSampleTime).divide(TIME_SCALE, 4, roundingMode), 4, roundingMode);
                } else {
                    rate = zero;
                }
                // The counters and lastSampleTime reset even when shouldRefresh returned false, so
                // the next interval starts from this snapshot.
                this.windowBytes = 0;
                this.sampleBytes = 0;
                this.lastSampleTime = System.currentTimeMillis();
                break;
            default:
                rate = zero;
                break;
        }
        BigDecimal bitRate = rate.multiply(SpeedTestConst.BIT_MULTIPLIER);
        this.clock.getClass();
        // Progress is transferred times PERCENT_MAX divided by total; a zero total yields 0
        // instead of a division error.
        float progress = (total.compareTo(zero) != 0 ? transferred.multiply(SpeedTestConst.PERCENT_MAX).divide(total, 4, roundingMode) : zero).floatValue();
        SpeedTestMode mode = type == 2 ? SpeedTestMode.DOWNLOAD : type == 3 ? SpeedTestMode.UPLOAD : SpeedTestMode.NONE;
        return new SpeedTestReport(mode, progress, this.connectStartTime, endTime, transferred.longValueExact(), total.longValueExact(), rate, bitRate, 1);
    }

    public final void close() {
        closeSocket();
        this.clock.getClass();
        shutdownExecutors();
    }

    /**
     * Close errors are ignored, and the field keeps pointing at the closed socket.
     */
    public final void closeSocket() {
        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (IOException e) {
            }
        }
    }

    public final void startDownload(String address) {
        this.state = 2;
        this.cancelled = false;
        try {
            URL url = new URL(address);
            this.protocol = url.getProtocol();
            int index = -1;
            switch (this.protocol.hashCode()) {
                // The index mapping here differs from startTransfer: ftp is 0, http is 1 and https
                // is 2.
                case 101730:
                    if (this.protocol.equals("ftp")) {
                        index = 0;
                        break;
                    }
                    break;
                case 3213448:
                    if (this.protocol.equals("http")) {
                        index = 1;
                        break;
                    }
                    break;
                case 99617003:
                    if (this.protocol.equals("https")) {
                        index = 2;
                        break;
                    }
                    break;
            }
            String userInfo;
            switch (index) {
                case 0:
                    String password;
                    String user;
                    userInfo = url.getUserInfo();
                    if (userInfo == null || userInfo.indexOf(58) == -1) {
                        user = "anonymous";
                        password = "";
                    } else {
                        user = userInfo.substring(0, userInfo.indexOf(58));
                        password = userInfo.substring(userInfo.indexOf(58) + 1);
                    }
                    startFtp(address, user, password);
                    return;
                case 1:
                case 2:
                    this.host = url.getHost();
                    if (url.getProtocol().equals("http")) {
                        this.port = url.getPort() != -1 ? url.getPort() : 80;
                    } else {
                        this.port = url.getPort() != -1 ? url.getPort() : 443;
                    }
                    // The raw request uses the full address as its target and sends only a Host
                    // header. The variable named userInfo is reused to hold it.
                    userInfo = new StringBuilder("GET ").append(address).append(" HTTP/1.1\r\n").append("Host: ").append(url.getHost()).append("\r\n\r\n").toString();
                    // Unlike the upload path, the download sets the configured read timeout.
                    connect(new HttpRequestTask(12, this, userInfo.getBytes()), true);
                    return;
                default:
                    SpeedTestUtils.dispatchError(this.config, false, this.listeners, SpeedTestError.UNSUPPORTED_PROTOCOL, "unsupported protocol");
                    return;
            }
        } catch (MalformedURLException e) {
            SpeedTestUtils.dispatchError(this.config, false, this.listeners, SpeedTestError.MALFORMED_URI, e.getMessage());
        }
    }

    /**
     * Returns -1 on timeout, interrupt or failure of the send. On timeout the send is cancelled
     * with an interrupt; a socket timeout of 0 waits with no limit, as connect does. The executor is
     * shut down in every case.
     */
    public static int sendWithTimeout(SpeedTestClient speedTestClient, byte[] data) {
        // A separate executor per call lets a timed-out send be interrupted without touching the
        // client's own executors.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future send = executor.submit(new SendTask(speedTestClient, data));
        int sent = -1;
        int timeout = speedTestClient.config.getSocketTimeout();
        try {
            sent = ((Integer) (timeout == 0 ? send.get() : send.get((long) timeout, TimeUnit.MILLISECONDS))).intValue();
        } catch (TimeoutException e) {
            send.cancel(true);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        }
        executor.shutdownNow();
        return sent;
    }

    /**
     * Sends QUIT (logout), then closes the socket and streams (disconnect), also when QUIT fails,
     * ignoring any errors. Nothing happens if the session is not connected.
     */
    public static void closeQuietly(SpeedTestClient speedTestClient, FTPClient ftpSession) {
        try {
            if (ftpSession.isConnected()) {
                try {
                    ftpSession.logout();
                } finally {
                    ftpSession.disconnect();
                }
            }
        } catch (IOException e) {
        }
    }

    /**
     * Lists the path through commons-net's FTPClient, which picks the listing parser (explicit
     * parser config, then system property, then the server's system reply, then the default
     * property), and returns the size only when exactly one entry comes back and it is a file;
     * otherwise it returns 0.
     */
    public static long getFtpFileSize(SpeedTestClient speedTestClient, FTPClient ftpSession, String path) throws IOException {
        // Example: a path naming one regular file returns its size, while a directory listing two
        // entries returns 0.
        FTPFile[] entryArray = ftpSession.listFiles(path);
        if (entryArray.length == 1) {
            FTPFile entry = entryArray[0];
            if (entry.isFile()) {
                return entry.getSize();
            }
        }
        return 0L;
    }

    /** Milliseconds per second: the clock here is System.currentTimeMillis. */
    public static final BigDecimal TIME_SCALE = new BigDecimal(1000);

    public final SpeedTestSocket config;
    public final RepeatWrapper clock;
    public final ArrayList listeners;

    public String protocol;
    public String host = "";
    public int port;

    /**
     * While this is false, readLoop sends a progress report after every read.
     */
    public boolean running;
    /**
     * Start methods clear this flag; connect reports socket errors only while it is false.
     */
    public boolean cancelled;

    public long lastActivityTime;
    /**
     * Start time for the average rate and for the elapsed check in shouldRefresh; set by
     * startHttpTransfer.
     */
    public long connectStartTime;
    /**
     * Start of the current interval for the interval rate; reset after each interval snapshot.
     */
    public long lastSampleTime;

    public int bytesReceived;
    public int totalBytesInWindow;
    public int windowBytes;
    public int sampleBytes;

    /**
     * Expected download size: readLoop stops when totalBytesInWindow equals it, and type-2
     * progress divides by it.
     */
    public BigDecimal fileSize = BigDecimal.ZERO;
    /**
     * Denominator for type-3 progress; startHttpTransfer and startFtpTransfer reset it to zero.
     */
    public BigDecimal transferredBytes = BigDecimal.ZERO;

    public Socket socket;

    /**
     * 1 until a start method runs; 2 marks download starts and 3 marks transfer starts, as read by
     * shouldRefresh.
     */
    public int state = 1;

    public ExecutorService mainExecutor;
    public ScheduledExecutorService timerExecutor;
    public ExecutorService listExecutor;

    public FTPClient ftpConnection;
    public OutputStream outputStream;
}
