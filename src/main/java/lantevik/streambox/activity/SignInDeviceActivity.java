/*
 * Sets up a landscape device sign-in screen that turns the device ID into two 8-digit codes.
 * shortCode comes from the first six bytes of a SHA-256 digest; it is shown on screen and saved to
 * the device_code preferences. hashedDeviceCode comes from String.hashCode and is sent together
 * with shortCode in a get_device_user request. DeviceUserCallback handles the reply. Offline, a
 * toast appears and showEmptyOrList runs at once, showing the user list when users has entries and
 * otherwise the row_qr layout.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.ActivationHelper;
import unnamed.ActivityUtils;
import unnamed.ApiRequest;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.DeviceCodeHelper;
import unnamed.DeviceUserCallback;
import unnamed.FadeItemAnimator;
import unnamed.SystemBarsPaddingListener;
import unnamed.NemoDatabaseHelper;
import unnamed.PrefManager;
import unnamed.SignInDeviceClickListener;
import unnamed.ThemeUtils;

public class SignInDeviceActivity extends BaseActivity {

    /**
     * Created empty in onCreate; showEmptyOrList chooses what to display from whether it has
     * entries.
     */
    public ArrayList users;
    public ActivationHelper deviceHelper;
    public PrefManager prefs;
    public RecyclerView userList;
    public FrameLayout emptyContainer;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public NemoDatabaseHelper database;
    
    /**
     * Replaced by DeviceUtils.getDeviceID in onCreate before either code is derived.
     */
    public String deviceId = "N/A";
    public String shortCode = "00000000"; // 8-digit code for user display
    public String hashedDeviceCode = "00000000"; // Hashed code for API requests

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sign_in_device;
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


        progressDialog = new ProgressDialog(this);
        
        String currentDeviceId = DeviceUtils.getDeviceID(this);
        this.deviceId = currentDeviceId;

        String finalShortCode;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(currentDeviceId.getBytes(StandardCharsets.UTF_8));
            
            long numericHash = 0;
            // Six bytes fold big-endian into at most 48 bits, so the long never reaches its sign
            // bit and the remainder below is never negative.
            for (int i = 0; i < 6; i++) { 
                 numericHash = (numericHash << 8) | (hash[i] & 0xFF);
            }
            
            // Example: a folded value of 1200000042 leaves 42, which %08d pads to 00000042, so the
            // code always has exactly 8 digits.
            long shortCodeInt = numericHash % 100000000L; // Modulo 10^8
            finalShortCode = String.format(Locale.ROOT, "%08d", shortCodeInt);

        } catch (Exception e) {
            // Fallback when SHA-256 is unavailable: hashCode can be negative and Java's % keeps
            // the sign, so -42 is shifted to -42 + 100000000 = 99999958.
            long shortCodeInt = (long) currentDeviceId.hashCode() % 100000000L;
            if (shortCodeInt < 0) shortCodeInt += 100000000L;
            finalShortCode = String.format(Locale.ROOT, "%08d", shortCodeInt);
        }

        this.shortCode = finalShortCode;
        
        // Save the short code to SharedPreferences
        SharedPreferences devicePrefs = getSharedPreferences("device_code", MODE_PRIVATE);
        // The stored short_code is the same string shown in tv_device_id below.
        SharedPreferences.Editor editor = devicePrefs.edit();
        editor.putString("short_code", this.shortCode);
        editor.apply();

        // hashed code used for API calls
        int hash = currentDeviceId.hashCode();
        // Example: a hash of -1234567890 becomes 1234567890, then 34567890 after the modulo,
        // padded to 8 digits.
        long positiveHash = Math.abs(hash);
        long dbCode = positiveHash % 100000000L;
        this.hashedDeviceCode = String.format(Locale.ROOT, "%08d", dbCode);

        // Runs after shortCode and hashedDeviceCode are assigned, so both public fields already
        // hold the derived codes when the helper receives this activity.
        DeviceCodeHelper.start(this);

        // show the 8-digit short code
        TextView tvDeviceID = findViewById(R.id.tv_device_id);
        tvDeviceID.setText(this.shortCode);

        deviceHelper = new ActivationHelper(this);
        prefs = new PrefManager(this, 20);
        database = new NemoDatabaseHelper(this);

        users = new ArrayList<>();
        emptyContainer = findViewById(R.id.fl_empty);

        progressBar = findViewById(R.id.pb);
        findViewById(R.id.btn_list_users).setOnClickListener(new SignInDeviceClickListener(this, 0));

        // vpn button
        findViewById(R.id.btn_vpn).setOnClickListener(new SignInDeviceClickListener(this, 1));
        findViewById(R.id.btn_vpn).setVisibility((Boolean.TRUE.equals(prefs.preferences.getBoolean("is_oven", true)) ? View.VISIBLE : View.GONE));


        userList = findViewById(R.id.rv);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        userList.setLayoutManager(mLayoutManager);
        userList.setItemAnimator(new FadeItemAnimator());
        userList.setNestedScrollingEnabled(false);

        // Offline, no request is made; with users still empty, showEmptyOrList shows the row_qr
        // layout.
        if (!NetworkUtils.isConnected(this)) {
            Toasty.makeText(this, getString(R.string.err_internet_not_connected), 0);
            showEmptyOrList();
        } else {
            // The request carries both codes, the API code first and the display code last.
            new ApiRequest(new DeviceUserCallback(this, 29),
            deviceHelper.buildApiRequest("get_device_user", hashedDeviceCode, "", "", shortCode)).execute();
        }
        BackPressedCallback callback = new BackPressedCallback(this, 23);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public final void showEmptyOrList() {
        // With entries, the list shows and both the progress bar and the empty container are
        // hidden.
        if (!users.isEmpty()) {
            userList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated calls from stacking several row_qr views in the
            // container.
            emptyContainer.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, which the lint suppression covers; addView then
            // attaches it to the empty container.
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.row_qr, null);
            emptyContainer.addView(view);
        }
    }
}
