/*
 * Handles clicks on the time-format setting screen. The back arrow closes the screen, and each
 * radio option sets its format24 flag, true for 24-hour and false for 12-hour; other kinds do
 * nothing.
 */
package unnamed;

import android.view.View;

import lantevik.streambox.activity.SettingTimeFormatActivity;

/**
 * Clicks of SettingTimeFormatActivity; kind names the view: 0 back arrow, 1 12-hour (rd_1),
 * 2 24-hour (rd_2).
 */
public final class TimeFormatClickListener implements View.OnClickListener {
    public final SettingTimeFormatActivity target;
    public final int kind;

    public TimeFormatClickListener(SettingTimeFormatActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                target.finish();
                break;
            // Only the flag changes here; this listener stores and redraws nothing.
            case 1:
                target.format24 = false;
                break;
            case 2:
                target.format24 = true;
                break;
            default:
                break;
        }
    }
}
