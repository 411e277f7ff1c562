package unnamed;

/**
 * Encryption settings: mode 0, the app's one cipher (AesCipher).
 */
public final class CryptoSettings {
    public static final int mode = 0;

    private CryptoSettings() {
    }
}
