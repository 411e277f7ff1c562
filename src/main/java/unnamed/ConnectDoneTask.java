package unnamed;

/**
 * Runs the transfer step handed to SpeedTestClient.connect once the socket is connected.
 */
public final class ConnectDoneTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * target is stored as Object, but only a Runnable is accepted, so the cast in run always
     * succeeds; kind is not read.
     */
    public ConnectDoneTask(Runnable target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((Runnable) target).run();
    }
}
