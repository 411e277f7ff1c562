package unnamed;

/**
 * A dialog asks to load the list again.
 */
public interface OnReloadListener {
    /**
     * The listener starts the load itself.
     */
    void onReload();
}
