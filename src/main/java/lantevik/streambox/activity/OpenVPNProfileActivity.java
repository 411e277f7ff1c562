package lantevik.streambox.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import unnamed.ActivityHolder;
import unnamed.BaseActivity;
import unnamed.DeviceUserCallback;
import unnamed.VpnConnector;

/**
 * The saved VPN profiles (OpenVPNActivity's profiles button): a row's click connects with its
 * profile (ClickDispatcher 16, this screen as the callback's owner); the VPN's state is shown and
 * the disconnect button ends the connection.
 */
public class OpenVPNProfileActivity extends BaseActivity {

    public RecyclerView profileList;
    public TextView stateView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_vpn_profile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileList = findViewById(R.id.rv_vpn_profiles);
        stateView = findViewById(R.id.tv_vpn_state);
        profileList.setLayoutManager(new LinearLayoutManager(this));
        // Profiles load once at creation, so one saved while this screen is open shows only on the
        // next opening.
        profileList.setAdapter(new ActivityHolder(OpenVPNActivity.loadProfiles(this), new DeviceUserCallback(this, 16), 7));
        findViewById(R.id.btn_vpn_disconnect).setOnClickListener(v -> VpnConnector.disconnect());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shares the static listener with OpenVPNActivity. onPause clears it so only the resumed
        // screen receives state changes.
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
}
