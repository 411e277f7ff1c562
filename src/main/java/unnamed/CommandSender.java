package unnamed;

/**
 * Sends a result code to a session controller.
 */
public interface CommandSender {
    /**
     * May throw RemoteException because the controller callback crosses a process boundary.
     */
    void send(ControllerCallback callback, int i) throws android.os.RemoteException;
}
