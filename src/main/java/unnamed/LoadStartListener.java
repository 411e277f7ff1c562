package unnamed;

/**
 * Hears that a list load has started (the screen shows its progress view).
 */
public interface LoadStartListener {
    void onStart();
}
