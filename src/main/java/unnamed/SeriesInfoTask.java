package unnamed;

/**
 * Merged panel request task; kind picks the request. 0: the login, POST player_api.php with the
 * user name and password at the server URL; the callback hears onStart and the answer (null when
 * the server can't be reached). 1: a panel API call (get_vod_info, get_series_info) of the signed-in
 * account, POST to its server's player_api.php; the callback (ApiRequest.Callback) hears onStart and
 * the answer (null when the server can't be reached).
 */
public final class SeriesInfoTask extends BackgroundTask {
    public final int kind;
    public final Object callback;
    public final String url;
    public final Object params;

    /**
     * Kind 0: url is the server base with a trailing slash; doInBackground appends player_api.php
     * to it.
     */
    public SeriesInfoTask(DeviceSignInCallback callback, String url, RequestParams params) {
        super(0);
        this.kind = 0;
        this.callback = callback;
        this.url = url;
        this.params = params;
    }

    @Override
    public void onPreExecute() {
        switch (kind) {
            case 0:
                ((DeviceSignInCallback) callback).onStart();
                break;
            case 1:
                ((ApiRequest.Callback) callback).onStart();
                break;
            default:
                break;
        }
    }

    @Override
    public Object doInBackground() {
        switch (kind) {
            case 0:
                try {
                    // Any exception, network or otherwise, yields null, which the callback takes
                    // as the server not being reached.
                    return Globals.post(url + "player_api.php", (RequestParams) params);
                } catch (Exception e) {
                    return null;
                }
            case 1:
                try {
                    // Here url already ends in player_api.php, as the kind 1 constructor builds
                    // it.
                    return Globals.post(url, (RequestParams) params);
                } catch (Exception e) {
                    return null;
                }
            default:
                return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (kind) {
            case 0:
                ((DeviceSignInCallback) callback).onEnd((String) result);
                break;
            case 1:
                ((ApiRequest.Callback) callback).onEnd((String) result);
                break;
            default:
                break;
        }
    }

    public SeriesInfoTask(android.content.Context context, ApiRequest.Callback callback, RequestParams params) {
        super(0);
        this.kind = 1;
        this.callback = callback;
        // The server URL is read from the stored settings once, when the task is built.
        this.url = new PrefManager(context, 20).getServerUrl("player_api.php");
        this.params = params;
    }
}
