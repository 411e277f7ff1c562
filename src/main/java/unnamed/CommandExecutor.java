package unnamed;

/**
 * Runs a session command for a controller and gives its (future) result.
 */
public interface CommandExecutor {
    /**
     * The result may be a future that is still pending when this returns.
     */
    Object execute(SessionStub sessionStub, ResponseEvent responseEvent, int i);
}
