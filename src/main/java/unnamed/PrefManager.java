package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Merged preference wrapper; kind picks the role. 20: the app's settings and configuration
 * (preferences file APPLICATION_ID_sp_lantevik) in preferences.
 */
public final class PrefManager {
    public final int kind;
    public SharedPreferences preferences;

    public PrefManager(Context context, int kind) {
        this.kind = kind;
        // Only kind 20 sets preferences, context and editor. For other kinds they stay null, and
        // every method here would fail.
        switch (kind) {
            case 20:
                this.preferences = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
                this.context = context;
                // One editor is made here and shared. setLoginDetails writes into it, and callers
                // apply it.
                this.editor = this.preferences.edit();
                break;
            default:
                break;
        }
    }

    /**
     * Kind 20: a stored on/off setting; null when it was never stored.
     */
    public Boolean getPref(String key) {
        // contains is checked first, so a key never stored reads as null rather than false.
        return preferences.contains(key) ? preferences.getBoolean(key, false) : null;
    }

    /**
     * Kind 20: the stored login type ("stream", "one_ui", "playlist", "single_stream", ...).
     */
    public String getLoginType() {
        // "none" when no sign-in has stored a login type.
        return preferences.getString("login_type", "none");
    }

    /**
     * Kind 20: the user agent set in the general settings; empty means the player's default.
     */
    public String getUserAgent() {
        return preferences.getString("user_agent", "");
    }

    /**
     * Kind 20: clock shown in 24-hour form (the default) or 12-hour form.
     */
    public boolean is24Hour() {
        return preferences.getBoolean("is_time_format_24", true);
    }

    public boolean isShimmeringHome() {
        return preferences.getBoolean("shimmering_home", true);
    }

    public boolean isShimmeringDetails() {
        return preferences.getBoolean("shimmering_details", true);
    }

    /**
     * Kind 20: downloads allowed by the app configuration (is_download); on when never stored.
     */
    public Boolean isDownloadEnabled() {
        // Boxed, but never null: getBoolean falls back to true.
        return preferences.getBoolean("is_download", true);
    }

    /**
     * Kind 20: the parental-control password; empty when none is set.
     */
    public String getPassword() {
        return preferences.getString("adult_password", "");
    }

    public void setPassword(String password) {
        // apply writes to disk in the background. Reads through these preferences see the new
        // value at once.
        preferences.edit().putString("adult_password", password).apply();
    }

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
        return preferences.getString("user_id", "0");
    }

    /**
     * Kind 20: an account is signed in (the sign-in stores the session with autologin on).
     */
    public boolean isLogged() {
        return preferences.getBoolean("autologin", false);
    }

    /**
     * Kind 20: ends the session the sign-in stored (DeviceSignInCallback); saved accounts stay.
     */
    public void logout() {
        // Removes the session keys the sign-in writes. The password removed here is the account's,
        // not adult_password. first_open and the saved accounts stay.
        preferences.edit()
                .putBoolean("autologin", false)
                .remove("login_type")
                .remove("user_id")
                .remove("any_name")
                .remove("username")
                .remove("password")
                .remove("server_url")
                .remove("exp_date")
                .remove("status")
                .remove("message")
                .apply();
    }

    /**
     * Kind 20: the live player's clock in 12-hour form.
     */
    public boolean is12HourFormat() {
        return !is24Hour();
    }

    /**
     * Kind 20: a stored text value, "" when none is stored (e.g. the data dates date_tv,
     * date_movies, date_series: empty until that list was downloaded).
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Kind 20: stamps a data date (date_tv, date_movies, date_series) with the current time in
     * milliseconds once that list has been downloaded.
     */
    public void updateDate(String key) {
        // Milliseconds are stored as a decimal string, so getString reads them back.
        preferences.edit().putString(key, String.valueOf(System.currentTimeMillis())).apply();
    }

    Context context;

    /**
     * Kind 20: the signed-in account's panel user name (stored encrypted by the sign-in).
     */
    public String getUserName() {
        // Read through ApiTask.session rather than getString because the sign-in stores it
        // encrypted.
        return ApiTask.session(context, preferences, "username");
    }

    /**
     * Kind 20: the panel's server URL (with its trailing slash) followed by the given path.
     */
    public String getServerUrl(String path) {
        String url = ApiTask.session(context, preferences, "server_url");
        // A slash is added only when missing, so "srv" and "srv/" with the path "live" both give
        // "srv/live".
        return (url.endsWith("/") ? url : url + "/") + path;
    }

    /**
     * Kind 20: the session's server URL (with its trailing slash) and the account's (not the
     * parental) password, as the theme home reads them.
     */
    public String getUrl() {
        return getServerUrl("");
    }

    public String getPass() {
        return ApiTask.session(context, preferences, "password");
    }

    /**
     * Kind 20: the account's expiry as the panel gives it (epoch seconds), "0" when unknown.
     */
    public String getExpiryTime() {
        // Read straight from preferences, not through ApiTask.session.
        return ((SharedPreferences) preferences).getString("exp_date", "0");
    }

    /**
     * Kind 20: downloads allowed by the app configuration (is_download) and shown by the UI
     * setting (ui_download); both on when never stored.
     */
    public boolean isFileDownloadEnabled() {
        // Both flags must be on. isDownloadEnabled never returns null, so unboxing it cannot
        // throw.
        return isDownloadEnabled() && preferences.getBoolean("ui_download", true);
    }

    /**
     * Kind 20: the radio offered by the app configuration (is_radio); null when never stored.
     */
    public Boolean isRadioEnabled() {
        // Callers must handle null for a configuration that never stored is_radio.
        return getPref("is_radio");
    }

    /**
     * Kind 20: the editor of these preferences; callers put into it and apply it.
     */
    public SharedPreferences.Editor editor;

    /**
     * Kind 20: removes a data date (date_tv, date_movies, date_series), so the list reads as not
     * loaded.
     */
    public void removeDate(String key) {
        // Afterwards getString gives "" for the key.
        preferences.edit().remove(key).apply();
    }

    /**
     * Kind 20: after the account was checked again, stores the panel's user_info (expiry, status,
     * message) into editor as the sign-in does; the caller applies editor.
     */
    public void setLoginDetails(UserDetails user, ServerDetails server) {
        ((SharedPreferences.Editor) editor)
                .putString("exp_date", user.info.optString("exp_date", "0"))
                .putString("status", user.info.optString("status"))
                .putString("message", user.info.optString("message"));
    }
}
