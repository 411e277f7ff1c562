package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import lantevik.streambox.activity.SettingMultiScreenActivity;

/**
 * Clicks of SettingMultiScreenActivity; kind names the view: 0 back arrow, 1 the layout button,
 * which moves the stored layout (screen_data) on to the next of the five and shows its preview.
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
                target.finish();
                break;
            case 1: {
                SharedPreferences prefs = (SharedPreferences) target.settings.sharedPreferences;
                int next = prefs.getInt("screen_data", 5) % 5 + 1;
                prefs.edit().putInt("screen_data", next).apply();
                target.updateScreenImage();
                break;
            }
            default:
                break;
        }
    }
}
