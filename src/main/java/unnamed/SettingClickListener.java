package unnamed;

import android.view.View;

import lantevik.streambox.activity.SettingUIActivity;

/**
 * Clicks of SettingUIActivity; kind names the view: 0 back arrow, 1 blur radius (steps by 10 up
 * to 100, then back to 10; saved with the save button), 2-5 the theme pages classic (0),
 * dark grey (2), dark blue (3) and dark (1), stored at once.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final SettingUIActivity target;
    public final int kind;

    public SettingClickListener(SettingUIActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                target.finish();
                break;
            case 1:
                // Cycles 10, 20, ..., 100, then 10 again; any value of 100 or more, including a
                // stored higher one, wraps to 10.
                target.blurRadius = target.blurRadius >= 100 ? 10 : target.blurRadius + 10;
                // Only the label changes here; the value is saved when the save button is pressed.
                target.tvBlurRadius.setText(String.valueOf(target.blurRadius));
                break;
            case 2:
                // The second argument is the stored theme number, so kinds 2-5 store 0, 2, 3 and
                // 1, not in order.
                target.saveThemeAndRestart(false, 0);
                break;
            case 3:
                target.saveThemeAndRestart(true, 2);
                break;
            case 4:
                target.saveThemeAndRestart(true, 3);
                break;
            case 5:
                target.saveThemeAndRestart(true, 1);
                break;
            default:
                break;
        }
    }
}
