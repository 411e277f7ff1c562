package unnamed;

/**
 * Merged load callback; kind names the screen and owner is that screen. 2: CatchUpEpgActivity's
 * archive load (RemoteLoadTask kind 2 fills its programmes).
 */
public final class ItemCallback implements com.squareup.picasso.Callback {
    public final Object owner;
    public final int kind;

    public ItemCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Kind 29: an image load into a dialog (ClickDispatcher 26); owner is its progress bar, hidden
     * when the load ends either way.
     */
    @Override
    public void onSuccess() {
        if (kind == 29) {
            ((android.view.View) owner).setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onError(Exception e) {
        onSuccess();
    }
}
