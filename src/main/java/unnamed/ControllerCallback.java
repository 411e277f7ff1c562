package unnamed;

/**
 * A session controller that hears result codes.
 */
public interface ControllerCallback {
    /**
     * May throw RemoteException because the controller is reached over Binder.
     */
    void onResult(int i) throws android.os.RemoteException;
}
