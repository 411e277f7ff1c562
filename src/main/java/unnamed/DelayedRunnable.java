package unnamed;

import android.view.View;

import com.irontvpro.app.R;

import lantevik.streambox.activity.SettingMultiScreenActivity;

/**
 * Merged delayed step, posted on a Handler; kind names the target. 4 and 23: the playlist and
 * single-URL homes' step posted 600 ms after start, ThemeUtils.hideBarsOnTvBox as the theme
 * homes' (StartupRunnable 0). 8: a
 * search once typing pauses (SearchTextWatcher 8): target is the search screen's search-now click
 * listener (SearchClickListener 1), run as if its icon were tapped. 17: after a layout was picked on
 * SettingMultiScreenActivity (target: the picker's MultiPurposeHandler), the label comes back in
 * place of the progress and the preview shows the stored layout.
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
            case 8:
                ((View.OnClickListener) target).onClick(null);
                break;
            case 17: {
                // The target is the picker's handler; the activity is the handler's own target.
                SettingMultiScreenActivity act = (SettingMultiScreenActivity) ((MultiPurposeHandler) target).target;
                act.findViewById(R.id.pb_select).setVisibility(View.GONE);
                act.findViewById(R.id.tv_select).setVisibility(View.VISIBLE);
                // The preview is refreshed only after the label is back.
                act.updateScreenImage();
                break;
            }
            // Both homes share this step with the theme homes.
            case 4:
            case 23:
                // The playlist (4) and single-URL (23) homes, 600 ms after create.
                ThemeUtils.hideBarsOnTvBox((android.app.Activity) target);
                break;
            // Other kinds do nothing.
            default:
                break;
        }
    }
}
