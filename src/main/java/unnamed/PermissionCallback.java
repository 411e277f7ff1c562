package unnamed;

/**
 * Merged answer to the push service's notification-permission prompt; kind names the screen.
 * 2: the homes (playlist, single URL, local videos), which go on whatever the answer.
 */
public final class PermissionCallback {
    public final int kind;

    public PermissionCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Empty, because kind 2 screens go on whether or not the permission was granted.
     */
    public void onResult(boolean granted) {
    }
}
