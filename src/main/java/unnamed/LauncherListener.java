package unnamed;

/**
 * What the app configuration load reports to the launcher: it started, and its result ("1" loaded).
 */
public interface LauncherListener {
    void onStart();

    /**
     * Any result other than "1" means the configuration did not load.
     */
    void onLauncherResult(String result);
}
