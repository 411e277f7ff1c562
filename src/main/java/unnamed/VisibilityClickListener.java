package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import lantevik.streambox.activity.SettingFormatActivity;
import lantevik.streambox.activity.SettingMultiScreenActivity;
import lantevik.streambox.activity.SettingPlayerActivity;
import lantevik.streambox.activity.SettingTimeFormatActivity;

/**
 * Merged click listener; kind names the view, target its screen, extra what it works on.
 * Save buttons of the settings screens (extra: their PrefManager, or the option's checkbox):
 * 1 stream format (live_format), 2 multiple screen (is_screen), 3 player (hardware_decoding),
 * 4 time format (is_time_format_24). Each stores the choice, asks the screens to rebuild
 * (AdConfig.needsRecreate) and closes its screen. 5: SignInActivity's eye icon (extra), shows or
 * hides the password. 0: the radio-button dialog's submit (Dialogs.showRadioDialog; target its
 * OnRetryListener, extra the rows' RadioDialogAdapter): closes the dialog and tells target.
 */
public final class VisibilityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * extra's type depends on kind; a wrong pairing throws ClassCastException only on click.
     */
    public final Object extra;

    public VisibilityClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                SettingFormatActivity act = (SettingFormatActivity) target;
                // Saves the screen's current selection; extra must be its PrefManager. apply()
                // writes to disk later, but the value is readable at once.
                prefs(extra).edit().putInt("live_format", act.selectedFormat).apply();
                saved(act);
                break;
            }
            case 2: {
                SettingMultiScreenActivity act = (SettingMultiScreenActivity) target;
                // Kind 2 differs: prefs come from the activity's settings, and extra is the
                // checkbox.
                prefs(act.settings).edit().putBoolean("is_screen", ((CheckBox) extra).isChecked()).apply();
                saved(act);
                break;
            }
            case 3: {
                SettingPlayerActivity act = (SettingPlayerActivity) target;
                prefs(extra).edit().putBoolean("hardware_decoding", act.hardwareDecoding).apply();
                saved(act);
                break;
            }
            case 4: {
                SettingTimeFormatActivity act = (SettingTimeFormatActivity) target;
                prefs(extra).edit().putBoolean("is_time_format_24", act.format24).apply();
                saved(act);
                break;
            }
            case 5: {
                // SignInActivity's eye icon (extra) shows or hides the password, hidden at first.
                EditText password = ((android.app.Activity) target).findViewById(R.id.et_login_password);
                // Anything but HideReturns counts as hidden, including the initial state, so the
                // first tap reveals.
                boolean visible = !(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
                password.setTransformationMethod(visible
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Keeps the cursor at the end of the text after the switch.
                password.setSelection(password.getText().length());
                ((ImageView) extra).setImageResource(visible ? R.drawable.ic_login_visibility : R.drawable.ic_login_visibility_off);
                break;
            }
            case 0:
                // Closes the dialog, then calls back; extra is not used for this kind.
                DialogHolder.dismiss();
                ((OnRetryListener) target).onRetry();
                break;
            default:
                break;
        }
    }

    /**
     * Every PrefManager cast goes through here; any other argument throws ClassCastException.
     */
    private static SharedPreferences prefs(Object prefManager) {
        return ((PrefManager) prefManager).preferences;
    }

    private static void saved(android.app.Activity act) {
        // Set before finish, so it is already in place when the earlier screens come back.
        AdConfig.needsRecreate = true;
        Toasty.makeText(act, act.getString(R.string.save_success), 1);
        act.finish();
    }
}
