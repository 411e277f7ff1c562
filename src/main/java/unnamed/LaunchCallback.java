package unnamed;

/**
 * Goes on with the app's start once a step is done.
 */
public interface LaunchCallback {
    /**
     * Called when the step is done, with the step's result in bytes.
     */
    void launchActivity(String bytes);
}
