package unnamed;

/**
 * Merged class; kind picks the role. 12: builder of a form request body, sent urlencoded as the
 * panels read it (OkHttp's form builder in target).
 */
public final class ApiTask {
    public final int kind;
    public Object target;
    /**
     * Kind 12: the body's media type; a form body always has ContentTypes.FORM.
     */
    public String mediaType = ContentTypes.FORM;

    public ApiTask(int kind) {
        this.kind = kind;
        // Only kind 12 makes a form builder. addField, addFormDataPart and build cast target and
        // assume that kind.
        switch (kind) {
            case 12:
                this.target = new okhttp3.FormBody.Builder();
                break;
            default:
                break;
        }
    }

    public void setMediaType(String type) {
        this.mediaType = type;
    }

    public void setType(String type) {
        setMediaType(type);
    }

    /**
     * Kind 12: adds a form field.
     */
    public void addField(String name, String value) {
        ((okhttp3.FormBody.Builder) target).add(name, value);
    }

    public void addFormDataPart(String name, String value) {
        addField(name, value);
    }

    public ApiRequest build() {
        return new ApiRequest(((okhttp3.FormBody.Builder) target).build());
    }

    /**
     * Kind 20: the signed-in user's session, kept in the app preferences (file
     * APPLICATION_ID_sp_lantevik) that the sign-in stores.
     */
    public Object prefs;

    public ApiTask(android.content.Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                // The file name must match the one the sign-in writes, or every getter below
                // returns its default.
                this.prefs = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", android.content.Context.MODE_PRIVATE);
                // session() needs the context to build the CallbackAdapter that decrypts the
                // stored credentials.
                this.context = context;
                break;
            default:
                break;
        }
    }

    /**
     * Kind 20: the account's display name.
     */
    public String getName() {
        return ((android.content.SharedPreferences) prefs).getString("any_name", "");
    }

    /**
     * Kind 20: the account's expiry as the panel gives it (epoch seconds), "0" when unknown.
     */
    public String getUserExpire() {
        return ((android.content.SharedPreferences) prefs).getString("exp_date", "0");
    }

    /**
     * Kind 20: clock in 12-hour form, as the time format setting stores it (is_time_format_24).
     */
    public boolean is12HourFormat() {
        // The stored flag means 24-hour, and an unset flag counts as 24-hour, so this returns
        // false until 12-hour is chosen.
        return !((android.content.SharedPreferences) prefs).getBoolean("is_time_format_24", true);
    }

    /**
     * Kind 20: the home's shimmer setting (shimmering_home); null when it was never stored.
     */
    public Boolean isLiveEnabled() {
        android.content.SharedPreferences p = (android.content.SharedPreferences) prefs;
        // contains is checked first because getBoolean alone would hide the never-stored case
        // behind its default.
        return p.contains("shimmering_home") ? p.getBoolean("shimmering_home", true) : null;
    }

    /**
     * Kind 20: a stored text value, "" when none is stored (the data dates date_tv, date_movies,
     * date_series stay empty until that list was downloaded).
     */
    public String getValue(String key) {
        return ((android.content.SharedPreferences) prefs).getString(key, "");
    }

    /**
     * Kind 20: the details screens' shimmer setting (shimmering_details): true shows the shimmer
     * placeholder while loading, false the progress dialog.
     */
    public Boolean isShimmerEnabled() {
        // Unlike isLiveEnabled, an unset value comes back as true, never null.
        return ((android.content.SharedPreferences) prefs).getBoolean("shimmering_details", true);
    }

    /**
     * Kind 20: downloads allowed by the app configuration (is_download); on when never stored.
     */
    public boolean canDownload() {
        return ((android.content.SharedPreferences) prefs).getBoolean("is_download", true);
    }

    private android.content.Context context;

    /**
     * Kind 20: the stored login type ("stream", "one_ui", "playlist", "single_stream", ...).
     */
    public String getLoginType() {
        // Nobody signed in gives "none", not an empty string.
        return ((android.content.SharedPreferences) prefs).getString("login_type", "none");
    }

    /**
     * Kind 20: the user agent set in the general settings; empty means the player's default.
     */
    public String getUserAgent() {
        return ((android.content.SharedPreferences) prefs).getString("user_agent", "");
    }

    /**
     * Kind 20: the signed-in account's panel user name, password and server URL, which the
     * sign-in stores encrypted with the app key (CallbackAdapter kind 3).
     */
    public String getUserName() {
        return session(context, prefs, "username");
    }

    public String getPassword() {
        return session(context, prefs, "password");
    }

    /**
     * Kind 20: the panel's server URL (with its trailing slash) followed by the given path.
     */
    public String getServerUrl(String path) {
        String url = session(context, prefs, "server_url");
        // For example, stored "srv" with path "p" gives "srv/p", and stored "srv/" also gives
        // "srv/p", never "srv//p".
        return (url.endsWith("/") ? url : url + "/") + path;
    }

    static String session(android.content.Context context, Object prefs, String key) {
        // The values are stored encrypted, so a plain getString would return the cipher text.
        return new CallbackAdapter(context).decrypt(((android.content.SharedPreferences) prefs).getString(key, ""));
    }
}
