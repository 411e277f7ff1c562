/*
 * Gives the player data sources that read local encrypted files and return plain bytes.
 * createDataSource builds a new Source for each request. Source.open skips to the requested
 * position in the file and rebuilds the AES/CTR counter for that position. read serves no more
 * than the bytes left, and close ends the transfer. Every source shares the factory's key and IV,
 * but each open makes its own Cipher instance, so sources never share keystream state.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Data sources for the VOD player's downloaded files (kind 5): each file is AES/CTR encrypted
 * with the player's key and IV and is decrypted while read; a read from an offset moves the
 * counter to that block.
 */
public final class DecryptingDataSourceFactory implements DataSource.Factory {
    public final int kind;
    public final Cipher cipher;
    public final SecretKeySpec secretKey;
    public final IvParameterSpec iv;
    public final TransferListener listener;

    public DecryptingDataSourceFactory(Cipher cipher, SecretKeySpec secretKey, IvParameterSpec iv,
                                       TransferListener listener, int kind) {
        this.cipher = cipher;
        this.secretKey = secretKey;
        this.iv = iv;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public DataSource createDataSource() {
        // Each call returns a new Source with its own stream and byte count, so several open
        // sources never share read state.
        Source source = new Source();
        if (listener != null) {
            source.addTransferListener(listener);
        }
        return source;
    }

    final class Source extends BaseDataSource {
        private Uri uri;
        private InputStream stream;
        private long bytesRemaining;
        private boolean opened;

        Source() {
            // false tells BaseDataSource that reads come from a local file and not the network.
            super(false);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            // BaseDataSource needs transferInitializing before transferStarted, and needs both
            // before any bytesTransferred.
            transferInitializing(dataSpec);
            File file = new File(uri.getPath());
            long position = dataSpec.position;
            FileInputStream in = new FileInputStream(file);
            try {
                // skip may stop short; fewer bytes skipped than asked means the file ends before
                // the position.
                if (in.skip(position) < position) {
                    throw new EOFException();
                }
                // The counter of the block holding the position, then the rest of that block.
                byte[] counter = new BigInteger(1, iv.getIV()).add(BigInteger.valueOf(position / 16)).toByteArray();
                // toByteArray drops leading zero bytes or adds a sign byte, so the counter is
                // right-aligned into 16 bytes and only its last 16 bytes are kept; a carry past
                // 128 bits is lost and the counter wraps. For position 40, the IV is advanced by
                // block 40/16 = 2.
                byte[] block = new byte[16];
                int copy = Math.min(16, counter.length);
                System.arraycopy(counter, counter.length - copy, block, 16 - copy, copy);
                Cipher blockCipher = Cipher.getInstance("AES/CTR/NoPadding");
                blockCipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(block));
                // Discards position % 16 keystream bytes so the next byte fed in meets the
                // keystream byte for its own offset; for position 40 that is 8 bytes.
                blockCipher.update(new byte[(int) (position % 16)]);
                stream = new CipherInputStream(in, blockCipher);
            } catch (IOException e) {
                in.close();
                throw e;
            } catch (Exception e) {
                in.close();
                throw new IOException(e);
            }
            long left = file.length() - position;
            // For a 1000-byte file opened at 40 this is 960 when no length is set, or 100 when the
            // spec asks for 100.
            bytesRemaining = dataSpec.length == C.LENGTH_UNSET ? left : Math.min(dataSpec.length, left);
            opened = true;
            transferStarted(dataSpec);
            return bytesRemaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // A zero-length read returns 0 and not end of input, as the DataSource contract
            // requires.
            if (length == 0) {
                return 0;
            }
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            // The request is capped at bytesRemaining so a bounded spec never returns bytes past
            // its length.
            int read = stream.read(buffer, offset, (int) Math.min(length, bytesRemaining));
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            bytesRemaining -= read;
            bytesTransferred(read);
            return read;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            uri = null;
            try {
                if (stream != null) {
                    stream.close();
                }
            } finally {
                stream = null;
                if (opened) {
                    opened = false;
                    transferEnded();
                }
            }
        }
    }
}
