package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The download step of DownloadService: fetches a file with OkHttp and writes it AES/CTR
 * encrypted with the download player's key and IV from offset 0, as DecryptingDataSourceFactory
 * reads it back, setting the item's progress (percent) as bytes arrive. A stop request ends it.
 */
public final class DownloadHelper {
    /**
     * volatile so a stop set on another thread is seen by the read loop.
     */
    public volatile boolean stopRequested;
    /**
     * The running request, set before it executes so the caller can reach it.
     */
    public Call activeCall;

    /** Returns true when the whole body was written; false when stopped (the file is removed). */
    public boolean download(OkHttpClient client, String url, File out, DownloadItem item,
                            byte[] key, byte[] iv) throws IOException {
        // Identity encoding keeps OkHttp from unzipping the body on the fly, so contentLength
        // matches the bytes read and the percentage.
        Request request = new Request.Builder().url(url).header("Accept-Encoding", "identity").build();
        activeCall = client.newCall(request);
        try (Response response = activeCall.execute()) {
            return write(response, out, item, key, iv);
        }
    }

    /**
     * Writes a download's response body to out (also for the queued request's callback,
     * CallbackHolder 8); true when the whole body was written, false when stopped.
     */
    public boolean write(Response response, File out, DownloadItem item, byte[] key, byte[] iv) throws IOException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            // The key must be 16, 24 or 32 bytes and the IV 16; any cipher failure comes out as an
            // IOException before the file is opened.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        } catch (Exception e) {
            throw new IOException(e);
        }
        ResponseBody body = response.body();
        // A non-2xx answer or a missing body throws before out is created or touched.
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
        }
        // -1 when the length is unknown; progress then stays put until 100 at the end.
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream();
             OutputStream os = new CipherOutputStream(new FileOutputStream(out), cipher)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                // The stop is checked after each read, so the chunk just read is dropped.
                if (stopRequested) {
                    break;
                }
                os.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // long math avoids overflow: 4,194,304 of 8,388,608 bytes gives 50.
                    item.progress = (int) (done * 100 / total);
                }
            }
        }
        // Checked after the try, so both streams are closed before the partial file is deleted.
        if (stopRequested) {
            out.delete();
            return false;
        }
        // Set to 100 even when the length was unknown.
        item.progress = 100;
        return true;
    }
}
