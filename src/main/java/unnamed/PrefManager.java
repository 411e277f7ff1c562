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
                this.context = context;
                this.editor = ((SharedPreferences) this.preferences).edit();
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
     * Kind 20: the stored login type ("stream", "one_ui", "playlist", "single_stream", ...).
     */
    public String getLoginType() {
        return ((SharedPreferences) preferences).getString("login_type", "none");
    }

    public String getPlayerMode() {
        return getLoginType();
    }

    public String getType() {
        return getLoginType();
    }

    /**
     * Kind 20: the user agent set in the general settings; empty means the player's default.
     */
    public String getUserAgent() {
        return ((SharedPreferences) preferences).getString("user_agent", "");
    }

    /**
     * Kind 20: clock shown in 24-hour form (the default) or 12-hour form.
     */
    public boolean is24Hour() {
        return ((SharedPreferences) preferences).getBoolean("is_time_format_24", true);
    }

    public boolean isShimmeringHome() {
        return ((SharedPreferences) preferences).getBoolean("shimmering_home", true);
    }

    public boolean isShimmeringDetails() {
        return ((SharedPreferences) preferences).getBoolean("shimmering_details", true);
    }

    /**
     * Kind 20: downloads allowed by the app configuration (is_download); on when never stored.
     */
    public Boolean isDownloadEnabled() {
        return ((SharedPreferences) preferences).getBoolean("is_download", true);
    }

    /**
     * Kind 20: the parental-control password; empty when none is set.
     */
    public String getPassword() {
        return ((SharedPreferences) preferences).getString("adult_password", "");
    }

    public void setPassword(String password) {
        ((SharedPreferences) preferences).edit().putString("adult_password", password).apply();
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
        return ((SharedPreferences) preferences).getString("user_id", "0");
    }

    /**
     * Kind 20: an account is signed in (the sign-in stores the session with autologin on).
     */
    public boolean isLogged() {
        return ((SharedPreferences) preferences).getBoolean("autologin", false);
    }

    /**
     * Kind 20: ends the session the sign-in stored (DeviceSignInCallback); saved accounts stay.
     */
    public void logout() {
        ((SharedPreferences) preferences).edit()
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
        return ((SharedPreferences) preferences).getString(key, "");
    }

    public String getValue(String key) {
        return getString(key);
    }

    /**
     * Kind 20: stamps a data date (date_tv, date_movies, date_series) with the current time in
     * milliseconds once that list has been downloaded.
     */
    public void updateDate(String key) {
        ((SharedPreferences) preferences).edit().putString(key, String.valueOf(System.currentTimeMillis())).apply();
    }

    Context context;

    /**
     * Kind 20: the signed-in account's panel user name (stored encrypted by the sign-in).
     */
    public String getUserName() {
        return ApiTask.session(context, preferences, "username");
    }

    /**
     * Kind 20: the panel's server URL (with its trailing slash) followed by the given path.
     */
    public String getServerUrl(String path) {
        String url = ApiTask.session(context, preferences, "server_url");
        return (url.endsWith("/") ? url : url + "/") + path;
    }

    public String buildUrl(String path) {
        return getServerUrl(path);
    }

    /**
     * Kind 20: the session under the names the theme home reads: server URL, user name and the
     * account's (not the parental) password.
     */
    public String getUrl() {
        return getServerUrl("");
    }

    public String getUser() {
        return getUserName();
    }

    public String getPass() {
        return ApiTask.session(context, preferences, "password");
    }

    /**
     * Kind 20: the account's expiry as the panel gives it (epoch seconds), "0" when unknown.
     */
    public String getExpiryTime() {
        return ((SharedPreferences) preferences).getString("exp_date", "0");
    }

    /**
     * Kind 20: the home shows the account's profile (name, expiry) while an account is signed in.
     */
    public boolean isProfileMode() {
        return isLogged();
    }

    /**
     * Kind 20: downloads allowed by the app configuration (is_download) and shown by the UI
     * setting (ui_download); both on when never stored.
     */
    public boolean isFileDownloadEnabled() {
        return isDownloadEnabled() && ((SharedPreferences) preferences).getBoolean("ui_download", true);
    }

    /**
     * Kind 20: the radio offered by the app configuration (is_radio); null when never stored.
     */
    public Boolean isRadioEnabled() {
        return getPref("is_radio");
    }

    /**
     * Kind 20: the editor of these preferences; callers put into it and apply it.
     */
    public Object editor;

    /**
     * Kind 20: a data date (date_tv, date_movies, date_series) stamped once that list was
     * downloaded, or removed so the list reads as not loaded.
     */
    public void saveDate(String key) {
        updateDate(key);
    }

    public void setLastUpdate(String key) {
        updateDate(key);
    }

    public void removeDate(String key) {
        ((SharedPreferences) preferences).edit().remove(key).apply();
    }

    public void removeLastUpdate(String key) {
        removeDate(key);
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

    /**
     * The regex matcher of a match result, whose groups MatchGroupCollection reads.
     */
    public Object matcher;
}
