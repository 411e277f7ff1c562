package unnamed;

/**
 * Hears RemoteLoadTask's status request (kind 3): onStart before it, onEnd with the task's result
 * ("1" when the panel answered), the panel's success value and its MSG.
 */
public interface StatusCallback {
    void onStart();

    /**
     * status tells whether the panel answered; read success and message only then.
     */
    void onEnd(String status, String success, String message);
}
