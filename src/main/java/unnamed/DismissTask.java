package unnamed;

/**
 * Merged dialog task; kind picks the job. 1: Dialogs.dismissDialog's work, closes the shared
 * dialog (DialogHolder.dialog) on the main thread.
 */
public final class DismissTask implements Runnable {
    public final int kind;

    public DismissTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Only kind 1 does anything; other kinds are no-ops.
            case 1:
                DialogHolder.dismiss();
                break;
            default:
                break;
        }
    }
}
