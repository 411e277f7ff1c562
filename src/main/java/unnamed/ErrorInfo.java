package unnamed;

/**
 * A library error: message, code and extras.
 */
public class ErrorInfo {
    public final String message;
    public final int code;
    public final android.os.Bundle extras;

    /**
     * Stores the values as given; nothing here checks or copies them.
     */
    public ErrorInfo(String message, int code, android.os.Bundle extras) {
        this.message = message;
        this.code = code;
        this.extras = extras;
    }
}
