package unnamed;

import lantevik.streambox.activity.ui.VUIActivity;

/**
 * VUIActivity's delayed start-up steps, skipped once the home is finishing. 0 (600 ms after
 * create): ThemeUtils.hideBarsOnTvBox, as the other screens' DeferredTask kinds do; 1 (2.5 s): the
 * configured ads popup.
 */
public final class StartupRunnable implements Runnable {
    public final VUIActivity target;
    public final int kind;

    public StartupRunnable(VUIActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The delays can outlast the screen; a finishing home gets no bar change and no popup.
        if (target.isFinishing()) {
            return;
        }
        // Any kind other than 0 shows the popup.
        if (kind == 0) {
            ThemeUtils.hideBarsOnTvBox(target);
        } else {
            Dialogs.showAdsPopup(target);
        }
    }
}
