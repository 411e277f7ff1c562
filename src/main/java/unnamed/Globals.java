package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * App-wide helpers: the shared Random and blocking POSTs to the panels.
 */
public final class Globals {
    public static final Random random = new Random();

    private Globals() {
    }

    /**
     * POSTs the params as form fields and returns the response body.
     */
    public static String post(String url, RequestParams params) throws IOException {
        ApiTask form = new ApiTask(12);
        for (Map.Entry<String, String> e : params.values.entrySet()) {
            form.addField(e.getKey(), e.getValue());
        }
        return post(url, form.build());
    }

    /**
     * POSTs the body and returns the response body; empty when there is none.
     */
    public static String post(String url, RequestBody body) throws IOException {
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(15L);
        builder.setReadTimeout(30L, TimeUnit.SECONDS);
        builder.setWriteTimeout(30L, TimeUnit.SECONDS);
        DialogBuilder request = new DialogBuilder();
        request.setUrl(url);
        request.post(body);
        ResponseBody response = builder.build().newCall(request.build()).execute().body;
        return response != null ? response.string() : "";
    }

    /**
     * The panel login's fields (player_api.php): username and password.
     */
    public static RequestParams buildLoginParams(String userName, String password) {
        RequestParams params = new RequestParams();
        params.put("username", userName);
        params.put("password", password);
        return params;
    }

    /**
     * Words that mark adult content in a category or stream name (case ignored).
     */
    public static final String[] RESTRICTED_WORDS = {"adult", "xxx", "18+"};

    /**
     * A category whose name marks adult content opens only after the parental-control unlock.
     */
    public static boolean isRestricted(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase();
        for (String word : RESTRICTED_WORDS) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The "all" lists mix every category, so they bypass the category unlock: adult-named entries
     * are left out of them.
     */
    public static boolean isFiltered(String name) {
        return isRestricted(name);
    }
}
