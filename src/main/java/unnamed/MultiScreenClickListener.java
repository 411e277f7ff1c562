package unnamed;

import android.view.View;

import lantevik.streambox.activity.SettingMultiScreenActivity;

/**
 * Clicks of SettingMultiScreenActivity; kind names the view: 0 back arrow, 1 the layout button,
 * which opens the layout picker (Dialogs.showScreenSelectDialog); MultiPurposeHandler stores the
 * chosen layout (screen_data) and DelayedRunnable 17 then shows its preview.
 */
public final class MultiScreenClickListener implements View.OnClickListener {
    public final SettingMultiScreenActivity target;
    public final int kind;

    public MultiScreenClickListener(SettingMultiScreenActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The back arrow closes the screen.
                target.finish();
                break;
            case 1:
                // MultiPurposeHandler kind 17 hears the picked layout and stores it before the
                // preview is shown.
                Dialogs.showScreenSelectDialog(target, new MultiPurposeHandler(target, 17));
                break;
            default:
                // Any other kind does nothing.
                break;
        }
    }
}
