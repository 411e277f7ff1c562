package unnamed;

/**
 * Told before a background load starts (progress shown).
 */
public interface LoadStartListener {
    /**
     * Runs before the load begins, so progress can show while it runs.
     */
    void onStart();
}
