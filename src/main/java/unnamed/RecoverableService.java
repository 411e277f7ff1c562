package unnamed;

/**
 * A Service that can report a bad state, recover from it and describe that recovery.
 */
public interface RecoverableService extends Service {
    boolean isInBadState();

    void recover();

    String recoveryMessage();

    @Override
    void start();
}
