/*
 * Runs one blocking FTP transfer on the calling thread and feeds the SpeedTestClient counters that
 * the snapshots read. It connects, logs in, switches to passive binary mode, and records the
 * session and start time before streaming data in buffer-sized reads or upload chunks. After the
 * data stream closes, it confirms the transfer with the server before sending the final report.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;

import fr.bmartel.speedtest.SpeedTestConst;
import fr.bmartel.speedtest.utils.RandomGen;
import fr.bmartel.speedtest.utils.SpeedTestUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * FTP speed test through commons-net: kind 0 downloads the file at the URL's path (its listed size
 * is the total), kind 1 uploads DEFAULT_UPLOAD_SIZE random bytes to that path. Progress goes to
 * the listeners while no report interval runs, the final report to onCompletion; the session is
 * always closed.
 */
public final class FtpTransferTask implements Runnable {
    public final int kind;
    public final SpeedTestClient target;
    public final URL url;
    public final String user;
    public final String password;
    public final String address;

    public FtpTransferTask(SpeedTestClient target, URL url, String user, String password, String address, int kind) {
        this.kind = kind;
        this.target = target;
        this.url = url;
        this.user = user;
        this.password = password;
        this.address = address;
    }

    @Override
    public void run() {
        SpeedTestClient client = target;
        FTPClient ftp = new FTPClient();
        try {
            // getPort gives -1 when the URL names no port, so the default FTP port is used
            // instead.
            ftp.connect(url.getHost(), url.getPort() != -1 ? url.getPort() : SpeedTestConst.FTP_DEFAULT_PORT);
            ftp.login(user, password);
            ftp.enterLocalPassiveMode();
            // Binary type keeps the bytes unchanged, so the counted bytes match the file on the
            // server.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            client.ftpConnection = ftp;
            client.lastActivityTime = 0;
            client.connectStartTime = System.currentTimeMillis();
            client.lastSampleTime = client.connectStartTime;
            int type;
            if (kind == 0) {
                type = 2;
                client.fileSize = new BigDecimal(SpeedTestClient.getFtpFileSize(client, ftp, url.getPath()));
                client.totalBytesInWindow = 0;
                InputStream in = ftp.retrieveFileStream(url.getPath());
                // A null stream means the server refused the transfer, and its reply text becomes
                // the error; the return still passes through finally, which closes the session.
                if (in == null) {
                    SpeedTestUtils.dispatchError(client.config, false, client.listeners, ftp.getReplyString());
                    return;
                }
                byte[] buffer = new byte[SpeedTestConst.READ_BUFFER_SIZE];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    client.totalBytesInWindow += n;
                    client.windowBytes += n;
                    if (!client.running) {
                        ReadLoopTask.notifyListeners(client, client.createSnapshot(type), false);
                    }
                }
                in.close();
            } else {
                type = 3;
                int size = SpeedTestConst.DEFAULT_UPLOAD_SIZE;
                client.transferredBytes = new BigDecimal(size);
                client.bytesReceived = 0;
                OutputStream out = ftp.storeFileStream(url.getPath());
                if (out == null) {
                    SpeedTestUtils.dispatchError(client.config, false, client.listeners, ftp.getReplyString());
                    return;
                }
                client.outputStream = out;
                byte[] body = new RandomGen().generateRandomArray(size);
                // Math.max keeps the step at least 1, so a zero or negative chunk setting cannot
                // stall the loop. For example, 100000 bytes in 65536-byte chunks writes 65536
                // bytes, then min(65536, 34464) = 34464.
                int chunk = Math.max(1, client.config.getUploadChunkSize());
                for (int offset = 0; offset < size; offset += chunk) {
                    int n = Math.min(chunk, size - offset);
                    out.write(body, offset, n);
                    client.bytesReceived += n;
                    client.sampleBytes += n;
                    if (!client.running) {
                        ReadLoopTask.notifyListeners(client, client.createSnapshot(type), false);
                    }
                }
                out.close();
            }
            // After a data stream closes, this reads the server's completion reply so that the
            // session is ready for the next command.
            ftp.completePendingCommand();
            client.lastActivityTime = System.currentTimeMillis();
            ReadLoopTask.notifyListeners(client, client.createSnapshot(type), true);
        } catch (IOException e) {
            // Errors after a cancel are dropped, so only failures that happen while the test is
            // still wanted reach the listeners.
            if (!client.cancelled) {
                SpeedTestUtils.dispatchError(client.config, false, client.listeners, e.getMessage());
            }
        } finally {
            SpeedTestClient.closeQuietly(client, ftp);
        }
    }
}
