/*
 * Supplies the two kinds of key store the app can hold its key in, each returned already loaded
 * and ready for use. The file path and the password are fixed when the provider is built. The
 * password is the app's package name. Neither method writes the file back, so entries added to the
 * file store last only if a caller saves it.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * The key stores that may hold the app's encryption key: the system's AndroidKeyStore, or (before
 * API 23) a password-protected key store file in the app's files.
 */
public final class KeyStoreProvider {
    public final File keyStoreFile;
    public final char[] keyStorePassword;

    public KeyStoreProvider(Context context) {
        // The store file sits in the app's private files directory under a fixed name.
        this.keyStoreFile = new File(context.getFilesDir(), "onlinenst.keystore");
        this.keyStorePassword = context.getPackageName().toCharArray();
    }

    public KeyStore getAndroidKeyStore() throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // A KeyStore must be loaded before any other call on it. The AndroidKeyStore takes no
        // stream or password, so null is passed.
        keyStore.load(null);
        return keyStore;
    }

    public KeyStore getFileKeyStore() throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // On first use there is no file yet. load(null, password) then starts an empty store that
        // entries can be added to.
        if (keyStoreFile.exists()) {
            // try-with-resources closes the stream even when load fails, for example with an
            // IOException on a wrong password.
            try (InputStream in = new FileInputStream(keyStoreFile)) {
                keyStore.load(in, keyStorePassword);
            }
        } else {
            keyStore.load(null, keyStorePassword);
        }
        return keyStore;
    }
}
