/*
 * Handles the automation screen's two clickable views. The back arrow closes the screen. The
 * interval view moves the activity's addDataHours to the next value in HOURS, wrapping after the
 * last, and shows that value.
 */
package unnamed;

import android.view.View;

import lantevik.streambox.activity.SettingAutomationActivity;

/**
 * Clicks of SettingAutomationActivity; kind names the view: 0 back arrow, 1 the update interval,
 * which steps through 1, 3, 5, 12 and 24 hours (saved with the save button).
 */
public final class AutomationClickListener implements View.OnClickListener {
    public static final int[] HOURS = {1, 3, 5, 12, 24};
    public final SettingAutomationActivity target;
    public final int kind;

    public AutomationClickListener(SettingAutomationActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                target.finish();
                break;
            case 1: {
                // Takes the first step above the current value, so 5 gives 12 and 4 gives 5. At 24
                // or above none is larger, so next stays HOURS[0] and the cycle restarts at 1.
                int next = HOURS[0];
                for (int hours : HOURS) {
                    if (hours > target.addDataHours) {
                        next = hours;
                        break;
                    }
                }
                target.addDataHours = next;
                target.autoUpdateText.setText(Strings.format(next, " Hours", new StringBuilder()));
                break;
            }
            default:
                break;
        }
    }
}
