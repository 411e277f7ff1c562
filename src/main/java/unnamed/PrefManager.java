package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Merged preference wrapper; kind picks the role. 20: the app's settings and configuration
 * (preferences file APPLICATION_ID_sp_lantevik) in preferences.
 */
public final class PrefManager {
    public final int kind;
    public Object preferences;

    public PrefManager(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                this.preferences = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
                this.sharedPreferences = this.preferences;
                break;
            default:
                break;
        }
    }

    /**
     * Kind 20: a stored on/off setting; null when it was never stored.
     */
    public Boolean getPref(String key) {
        SharedPreferences prefs = (SharedPreferences) preferences;
        return prefs.contains(key) ? prefs.getBoolean(key, false) : null;
    }

    /**
     * Kind 20: the preferences under the name the sign-in screens read.
     */
    public Object sharedPreferences;

    /**
     * Kind 20: a stored on/off setting; null when it was never stored.
     */
    public Boolean getOptionalBoolean(String key) {
        return getPref(key);
    }

    /**
     * Kind 20: the user_id (users table) of the signed-in account; "0" when none.
     */
    public String getUserId() {
        return ((SharedPreferences) preferences).getString("user_id", "0");
    }
}
