/*
 * Runs a round trip between DownloadHelper, which writes the served file encrypted, and the
 * DataSource built by DecryptingDataSourceFactory, which the player reads through. Both are given
 * the same key and IV. read drains a Media3 DataSource into a byte array until it returns
 * RESULT_END_OF_INPUT.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import standin.StandInServer;
import unnamed.DecryptingDataSourceFactory;
import unnamed.DownloadHelper;
import unnamed.DownloadItem;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /** A served movie is stored encrypted and reads back through the download player's source equal to the served bytes, also from an offset. */
    @Test
    public void downloadEncryptsAsThePlayerDecrypts() throws Exception {
        String base = StandInServer.start();
        byte[] served = Files.readAllBytes(Paths.get("stubs/data/media/sample.mp4"));
        byte[] key = "REPLACE_WITH_KEY".getBytes();
        byte[] iv = "REPLACE_WITH_IV_".getBytes();
        File out = File.createTempFile("download", ".mp4");
        DownloadItem item = new DownloadItem("Movie", "2001", "", "", ".mp4");

        assertTrue(new DownloadHelper().download(new OkHttpClient(), base + "/movie/demo/demo/2001.mp4", out, item, key, iv));
        assertEquals(100, item.progress);
        // The file on disk must differ from the served bytes, so the download is not a plain copy.
        assertFalse(java.util.Arrays.equals(served, Files.readAllBytes(out.toPath())));

        // In AES CTR mode each 16-byte block's keystream depends only on its counter, so
        // decryption can begin anywhere. Offset 37 is 2 × 16 + 5, five bytes into block 2, so the
        // source has to set the counter and skip within the block.
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        DataSource source = new DecryptingDataSourceFactory(cipher, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(iv), null, 5).createDataSource();
        assertArrayEquals(served, read(source, new DataSpec(Uri.fromFile(out))));
        int offset = 37;
        byte[] tail = java.util.Arrays.copyOfRange(served, offset, served.length);
        assertArrayEquals(tail, read(source, new DataSpec.Builder().setUri(Uri.fromFile(out)).setPosition(offset).build()));
    }

    private static byte[] read(DataSource source, DataSpec spec) throws Exception {
        source.open(spec);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // A read may return fewer bytes than the buffer holds, so only the n bytes it returned are
        // copied each round.
        while ((n = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
            bytes.write(buffer, 0, n);
        }
        source.close();
        return bytes.toByteArray();
    }
}
