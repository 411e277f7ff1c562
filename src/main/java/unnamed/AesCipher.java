package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * AES/CBC with PKCS#7 padding for the values the app stores (accounts, DNS entries, session
 * credentials): the text is the Base64 of the random IV followed by the cipher text.
 */
public final class AesCipher {

    /**
     * A failing cipher (no key, say) throws IllegalStateException.
     */
    public String encrypt(String text, SecretKey key) {
        byte[] iv;
        byte[] data;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The IV isn't passed to init, so the cipher picks a random one; it is kept because
            // decrypt needs it.
            iv = cipher.getIV();
            data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        byte[] out = new byte[iv.length + data.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String text, SecretKey key) throws GeneralSecurityException {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // The first 16 bytes (one AES block) are the IV; input shorter than that fails here.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
        // The rest is the cipher text. A wrong key usually fails as a padding error rather than
        // giving wrong text.
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
