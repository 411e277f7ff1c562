/*
 * Shows a landscape sign-in form with name, user name, password and URL inputs, plus a horizontal
 * DNS list that always starts with an External entry. The intent extra from chooses between the
 * XUI source and the stream source. That choice selects the pref flag and database table for saved
 * DNS entries, and decides whether the lines button may show. SignInClickListener instances
 * indexed 0 to 3 serve the add, user list, VPN and lines buttons. setAddLoading swaps the add icon
 * and its progress bar.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.Dialogs;
import unnamed.DnsAdapter;
import unnamed.DnsEntry;
import unnamed.ListClickOwner;
import unnamed.SystemBarsPaddingListener;
import unnamed.NemoDatabaseHelper;
import unnamed.PrefManager;
import unnamed.SignInClickListener;
import unnamed.ThemeUtils;
import unnamed.VisibilityClickListener;

public class SignInActivity extends BaseActivity {

    public PrefManager prefs;
    public NemoDatabaseHelper database;

    public ProgressDialog progressDialog;

    /**
     * All four inputs are public fields, reachable from the listeners constructed with this
     * activity.
     */
    public EditText anyNameInput,
            userNameInput,
            passwordInput,
            urlInput;

    public LinearLayout urlLayout;

    /**
     * Starts false, so the eye icon is first drawn in its off state.
     */
    public boolean passwordVisible = false;
    /**
     * Stays true unless the intent extra from equals stream; a missing extra keeps the XUI source.
     */
    public boolean isXuiSource = true;
    public DnsAdapter dnsAdapter;
    public RecyclerView dnsList;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        View themeBg = findViewById(R.id.theme_bg);
        SystemBarsPaddingListener insetsListener = new SystemBarsPaddingListener();
        ViewCompat.setOnApplyWindowInsetsListener(themeBg, insetsListener);
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        String from = getIntent().getStringExtra("from");
        if (from != null && from.equals("stream")) {
            isXuiSource = false;
        }
        progressDialog = new ProgressDialog(this);
        prefs = new PrefManager(this, 20);
        database = new NemoDatabaseHelper(this);


        urlLayout = findViewById(R.id.ll_url);
        anyNameInput = findViewById(R.id.et_any_name);
        userNameInput = findViewById(R.id.et_user_name);
        passwordInput = findViewById(R.id.et_login_password);
        urlInput = findViewById(R.id.et_url);
        ImageView ivVisibility = findViewById(R.id.iv_visibility);
        ivVisibility.setImageResource(passwordVisible ? R.drawable.ic_login_visibility : R.drawable.ic_login_visibility_off);
        ivVisibility.setOnClickListener(new VisibilityClickListener(5, this, ivVisibility));

        findViewById(R.id.ll_btn_add).setOnClickListener(new SignInClickListener(this, 0));
        findViewById(R.id.btn_list_users).setOnClickListener(new SignInClickListener(this, 1));

        // vpn button
        findViewById(R.id.btn_vpn).setOnClickListener(new SignInClickListener(this, 2));
        // is_oven defaults to true, so the VPN button shows unless the pref is stored as false.
        findViewById(R.id.btn_vpn).setVisibility(Boolean.TRUE.equals(prefs.preferences.getBoolean("is_oven", true)) ? View.VISIBLE : View.GONE);


        // is trial
        if (!isXuiSource || Boolean.FALSE.equals(prefs.getOptionalBoolean("is_trial"))) {
            findViewById(R.id.btn_lines).setVisibility(View.GONE);
        }
        // The listener is attached even when the button was hidden.
        findViewById(R.id.btn_lines).setOnClickListener(new SignInClickListener(this, 3));

        // On TV boxes remote navigation starts from the name field.
        if (DeviceUtils.isTvBox(this)) {
            anyNameInput.requestFocus();
        }

        // dns
        dnsList = findViewById(R.id.rv_dns);
        dnsList.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dnsList.setLayoutManager(mLayoutManager);
        dnsList.setNestedScrollingEnabled(false);

        List<DnsEntry> dnsItems = new ArrayList<>();
        // External, with an empty value, goes in first so index 0 exists even when no saved DNS is
        // loaded.
        dnsItems.add(new DnsEntry("External", ""));

        try {
            // Add the saved DNS items of the current login source
            if ((isXuiSource && Boolean.TRUE.equals(prefs.preferences.getBoolean("is_xui_dns", false)))
                    || (!isXuiSource && Boolean.TRUE.equals(prefs.preferences.getBoolean("is_stream_dns", false)))) {
                // Each source keeps its own table: a stream login with is_stream_dns true reads
                // tbl_dns_stream and appends those rows after External.
                String tableName = isXuiSource ? "tbl_dns_xui" : "tbl_dns_stream";
                List<DnsEntry> savedDns = new ArrayList<>(database.getDnsList(tableName));
                if (!savedDns.isEmpty()) {
                    dnsItems.addAll(savedDns);
                }
            } else {
               // With the source's flag off the row is hidden, though the adapter below still
               // receives the External entry.
               dnsList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        // Initialize and set adapter
        dnsAdapter = new DnsAdapter(this, dnsItems, new ListClickOwner(this, 5));
        dnsList.setAdapter(dnsAdapter);

        // Select the first item (index 0) by default
        dnsAdapter.selectedPosition = 0; // Set first item as selected
        dnsAdapter.notifyDataSetChanged(); // Refresh the UI to show default selection
        // Back is handled in two places; onKeyDown below catches the back key press itself.
        BackPressedCallback callback = new BackPressedCallback(this, 21);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key-down event, so super.onKeyDown never sees it; every
        // other key passes through.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Dialogs.showExitDialog(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * true shows the add icon again and, on TV boxes, returns focus to the add button; false
     * replaces the icon with the progress bar.
     */
    public final void setAddLoading(boolean value) {
        if (value) {
            findViewById(R.id.iv_add).setVisibility(View.VISIBLE);
            findViewById(R.id.pb_add).setVisibility(View.GONE);
            if (DeviceUtils.isTvBox(this)) findViewById(R.id.ll_btn_add).requestFocus();
        } else {
            findViewById(R.id.iv_add).setVisibility(View.GONE);
            findViewById(R.id.pb_add).setVisibility(View.VISIBLE);
        }
    }
}
