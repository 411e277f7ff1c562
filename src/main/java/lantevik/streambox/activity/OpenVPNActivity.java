package lantevik.streambox.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.irontvpro.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ConfigFetchTask;
import unnamed.VpnConnector;
import unnamed.VpnProfile;

/**
 * The VPN screen (settings menu and the sign-in screens' VPN button): fetches an OpenVPN config
 * from the address entered (ConfigFetchTask), saves it as a profile with the user name and
 * password entered, connects with it through VpnConnector and shows the VPN's state; the saved
 * profiles are listed by OpenVPNProfileActivity.
 */
public class OpenVPNActivity extends BaseActivity {

    /**
     * Preferences file whose "profiles" key holds a JSON array of objects with url, config, user
     * and pass.
     */
    public static final String PREFS = "vpn_profiles";

    public String vpnConfig;
    public EditText urlInput, userInput, passInput;
    public TextView stateView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_vpn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urlInput = findViewById(R.id.et_vpn_url);
        userInput = findViewById(R.id.et_vpn_user);
        passInput = findViewById(R.id.et_vpn_pass);
        stateView = findViewById(R.id.tv_vpn_state);
        // The fetch runs off the UI thread; its result comes back as ConfigFetchTask mode 0.
        findViewById(R.id.btn_vpn_connect).setOnClickListener(v -> new Thread(new ConfigFetchTask(this,
                urlInput.getText().toString().trim(), userInput.getText().toString(),
                passInput.getText().toString(), 1)).start());
        findViewById(R.id.btn_vpn_disconnect).setOnClickListener(v -> VpnConnector.disconnect());
        findViewById(R.id.btn_vpn_profiles).setOnClickListener(v -> startActivity(new Intent().setClassName(this, "lantevik.streambox.activity.OpenVPNProfileActivity")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is a static field shared with OpenVPNProfileActivity. Only the resumed
        // screen sets it, and onPause clears it so a paused screen gets no updates.
        VpnConnector.stateListener = () -> runOnUiThread(this::showState);
        showState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VpnConnector.stateListener = null;
    }

    public void showState() {
        stateView.setText(getString(R.string.vpn_state, VpnConnector.state, VpnConnector.server));
    }

    /** The config text as fetched (UTF-8). */
    public static String readConfig(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads until the end of the stream; closing the stream is left to the caller.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Stores the profile (config, user name, password) under the address it came from; a profile
     * fetched again from the same address replaces the old one. ConfigFetchTask mode 0 hands its
     * fields in this order.
     */
    public void saveConfig(String user, String pass, String config, String configUrl) {
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        JSONArray kept = new JSONArray();
        try {
            // Entries with the same url are dropped, then the new one is appended last. The list
            // stays oldest first, and a replaced profile moves to the end.
            JSONArray old = new JSONArray(prefs.getString("profiles", "[]"));
            for (int i = 0; i < old.length(); i++) {
                if (!configUrl.equals(old.getJSONObject(i).optString("url"))) {
                    kept.put(old.getJSONObject(i));
                }
            }
            kept.put(new JSONObject().put("url", configUrl).put("config", config).put("user", user).put("pass", pass));
        } catch (Exception e) {
            // If the stored JSON cannot be read or built, nothing is written and the old profiles
            // stay as they were.
            return;
        }
        prefs.edit().putString("profiles", kept.toString()).apply();
    }

    public void connectWithConfig(String config, String user, String pass) {
        VpnConnector.connect(this, config, user, pass);
    }

    /** The saved profiles, oldest first. */
    public static ArrayList<VpnProfile> loadProfiles(Context context) {
        ArrayList<VpnProfile> list = new ArrayList<>();
        try {
            // Unreadable storage yields an empty list; a failure partway returns the profiles read
            // so far.
            JSONArray saved = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("profiles", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject p = saved.getJSONObject(i);
                // A missing field reads as an empty string.
                list.add(new VpnProfile(p.optString("config"), p.optString("user"), p.optString("pass")));
            }
        } catch (Exception ignored) {
        }
        return list;
    }
}
