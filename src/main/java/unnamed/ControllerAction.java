package unnamed;

/**
 * A player command a controller asked for, run on the session player.
 */
public interface ControllerAction {
    /**
     * obj is the session player the command runs on.
     */
    void accept(Object obj);
}
