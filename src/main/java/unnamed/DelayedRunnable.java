package unnamed;

import lantevik.streambox.activity.SearchActivity;

/**
 * Merged delayed step, posted on a Handler; kind names the target. 8: SearchActivity searches
 * for the typed text (SearchTextWatcher 8 posts it once typing pauses).
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                SearchActivity act = (SearchActivity) target;
                if (!act.isFinishing()) {
                    act.search();
                }
                break;
            }
            default:
                break;
        }
    }
}
