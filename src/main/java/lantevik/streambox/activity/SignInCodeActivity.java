/*
 * Sets up the landscape activation-code sign-in screen with a themed window, a progress dialog, an
 * ActivationHelper, prefs and database helpers, and one code input. SignInCodeClickListener
 * instances with indices 0 to 2 serve the add, user list and VPN buttons. Back presses go to a
 * BackPressedCallback built with its own index.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;

import com.irontvpro.app.R;


import unnamed.ActivationHelper;
import unnamed.ActivityUtils;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.SystemBarsPaddingListener;
import unnamed.NemoDatabaseHelper;
import unnamed.PrefManager;
import unnamed.SignInCodeClickListener;
import unnamed.ThemeUtils;

public class SignInCodeActivity extends BaseActivity {

    public PrefManager prefs;
    public NemoDatabaseHelper database;

    public ActivationHelper activationHelper;

    public ProgressDialog progressDialog;
    
    /**
     * The only input on this screen, kept public for code that holds this activity; on TV boxes it
     * receives the initial focus.
     */
    public EditText activationCodeInput;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sign_in_code;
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
        activationHelper = new ActivationHelper(this);
        prefs = new PrefManager(this, 20);
        database = new NemoDatabaseHelper(this);
        
        activationCodeInput = findViewById(R.id.et_activation_code);

        findViewById(R.id.ll_btn_add).setOnClickListener(new SignInCodeClickListener(this, 0));
        findViewById(R.id.btn_list_users).setOnClickListener(new SignInCodeClickListener(this, 1));

        // vpn button
        findViewById(R.id.btn_vpn).setOnClickListener(new SignInCodeClickListener(this, 2));
        // is_oven defaults to true, so the VPN button shows unless the stored value is false; its
        // listener is attached either way.
        findViewById(R.id.btn_vpn).setVisibility(Boolean.TRUE.equals(prefs.preferences.getBoolean("is_oven", true)) ? View.VISIBLE : View.GONE);
        

        if (DeviceUtils.isTvBox(this)) {
            activationCodeInput.requestFocus();
        }

        // This screen has no onKeyDown override, so back presses reach only this callback.
        BackPressedCallback callback = new BackPressedCallback(this, 22);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }
}
