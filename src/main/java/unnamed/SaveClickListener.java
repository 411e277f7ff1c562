/*
 * Stores a settings screen's checkbox states, plus one int value the screen already holds, in its
 * shared preferences when the save button is clicked, then shows a saved message and closes the
 * screen. The constructor used decides both the checkbox order and the activity type that onClick
 * casts target back to, so kind and target always come in pairs.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import lantevik.streambox.activity.SettingAutomationActivity;
import lantevik.streambox.activity.SettingUIActivity;

/**
 * Save buttons that store checkboxes; kind names the screen. 0: SettingUIActivity (card title,
 * download, cast, shimmering home/details, player subtitle/VR, snow fall and the blur radius;
 * the screens rebuild, AdConfig.needsRecreate). 3: SettingAutomationActivity (auto update of
 * live, movies, series and the interval in hours). Both close their screen.
 */
public final class SaveClickListener implements View.OnClickListener {
    /**
     * The UI constructor always sets 0, while the automation constructor takes its caller's value,
     * and only 3 then saves anything.
     */
    public final int kind;
    public final Activity target;
    /**
     * Held in constructor argument order; onClick reads them by index, so that order has to match
     * the preference keys it writes.
     */
    public final CheckBox[] boxes;

    public SaveClickListener(SettingUIActivity target, CheckBox cardTitle, CheckBox download, CheckBox cast,
                             CheckBox shimmeringHome, CheckBox shimmeringDetails, CheckBox subtitle, CheckBox vr,
                             CheckBox snowFall) {
        this.kind = 0;
        this.target = target;
        this.boxes = new CheckBox[]{cardTitle, download, cast, shimmeringHome, shimmeringDetails, subtitle, vr, snowFall};
    }

    public SaveClickListener(SettingAutomationActivity target, CheckBox live, CheckBox movies, CheckBox series, int kind) {
        this.kind = kind;
        this.target = target;
        this.boxes = new CheckBox[]{live, movies, series};
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                SettingUIActivity act = (SettingUIActivity) target;
                // keys[i] is written from boxes[i], so a new checkbox needs its key at the same
                // index here and in the constructor's array; for example index 5 pairs
                // ui_player_subtitle with the subtitle box.
                String[] keys = {"ui_card_title", "ui_download", "ui_cast", "shimmering_home", "shimmering_details",
                        "ui_player_subtitle", "ui_player_vr", "switch_snow_fall"};
                SharedPreferences.Editor editor = act.prefs.preferences.edit();
                for (int i = 0; i < keys.length; i++) {
                    editor.putBoolean(keys[i], boxes[i].isChecked());
                }
                // The blur radius comes from the activity's field, not from a checkbox, and
                // apply() writes the whole batch in one asynchronous commit.
                editor.putInt("blur_radius", act.blurRadius).apply();
                // Set after saving so the other screens know to rebuild with the new UI settings.
                AdConfig.needsRecreate = true;
                break;
            }
            case 3: {
                SettingAutomationActivity act = (SettingAutomationActivity) target;
                // The three checkboxes go by fixed index (0 live, 1 movies, 2 series), and the
                // hours value comes from the activity, all in one apply().
                act.prefManager.preferences.edit()
                        .putBoolean("auto_update_live", boxes[0].isChecked())
                        .putBoolean("auto_update_movies", boxes[1].isChecked())
                        .putBoolean("auto_update_series", boxes[2].isChecked())
                        .putInt("add_data", act.addDataHours)
                        .apply();
                break;
            }
            // Any other kind leaves preferences untouched and also skips the message and finish
            // below.
            default:
                return;
        }
        // Reached only after case 0 or 3 has saved, so the screen closes only on a real save.
        Toasty.makeText(target, target.getString(R.string.save_success), 1);
        target.finish();
    }
}
