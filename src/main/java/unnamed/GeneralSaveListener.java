/*
 * Collects the general settings screen's inputs on save. It writes them in one preferences edit,
 * stores the category order separately, raises the shared recreate flag, confirms with a toast and
 * closes the screen.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import lantevik.streambox.activity.SettingGeneralActivity;

/**
 * Save button of SettingGeneralActivity: stores the user agent, the checkboxes as they are when
 * pressed and the two recent limits; the category order goes to the list store (DataLoader).
 */
public final class GeneralSaveListener implements View.OnClickListener {
    public final SettingGeneralActivity target;
    public final EditText agent;
    public final CheckBox autoPlay, catReverse, splashAudio, autoStart;

    public GeneralSaveListener(SettingGeneralActivity target, EditText agent, CheckBox autoPlay, CheckBox catReverse,
                               CheckBox splashAudio, CheckBox autoStart) {
        this.target = target;
        this.agent = agent;
        this.autoPlay = autoPlay;
        this.catReverse = catReverse;
        this.splashAudio = splashAudio;
        this.autoStart = autoStart;
    }

    @Override
    public void onClick(View view) {
        // apply commits the batch in the background; the user agent is trimmed, so leading and
        // trailing spaces are not stored.
        target.settings.preferences.edit()
                .putString("user_agent", agent.getText().toString().trim())
                .putBoolean("is_autoplay_epg", autoPlay.isChecked())
                .putBoolean("splash_audio", splashAudio.isChecked())
                .putBoolean("auto_start", autoStart.isChecked())
                .putInt("movie_limit", target.movieLimit)
                .putInt("live_limit", target.liveLimit)
                .apply();
        // The category order is saved through the list store, not the edit above, so it is a
        // separate write.
        target.categorySettings.saveBoolean("is_cat_reverse", catReverse.isChecked());
        // The flag is raised on every save, whether or not any value changed.
        AdConfig.needsRecreate = true;
        Toasty.makeText(target, target.getString(R.string.save_success), 1);
        target.finish();
    }
}
