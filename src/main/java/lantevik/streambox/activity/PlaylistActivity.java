/*
 * Builds the landscape home screen: it themes the window, shows a connection icon, today's date
 * and the stored user name, wires seven icons and tiles to ItemClickListener instances, and shows
 * or hides the Live and Movie shimmers from userData. Off TV boxes it starts the consent flow and
 * preloads rewarded and interstitial ads according to static AdConfig flags. onResume watches two
 * further static AdConfig flags and clears each one before acting, so each time a flag is set it
 * is handled once.
 */
package lantevik.streambox.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ShimmerEffects;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.irontvpro.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.PermissionManager;
import unnamed.PermissionCallback;
import unnamed.BackPressedCallback;
import unnamed.ActivityUtils;
import unnamed.SystemBarsPaddingListener;
import unnamed.ConsentHelper;
import unnamed.ThemeUtils;
import unnamed.AdConfig;
import unnamed.DelayedRunnable;
import unnamed.RewardedLoadCallback;
import unnamed.BundleUtils;
import unnamed.InterstitialLoadCallback;
import unnamed.BaseActivity;
import unnamed.Dialogs;
import unnamed.ApiTask;
import unnamed.ItemClickListener;

public class PlaylistActivity extends BaseActivity {

    /**
     * Created anew in each onCreate; its prefs field is read as SharedPreferences for the user
     * name, and isLiveEnabled drives the shimmer visibility.
     */
    public ApiTask userData;
    /**
     * Assigned in onCreate before the first updateShimmerVisibility call, which must not run
     * before then; onResume later reuses both shimmer fields.
     */
    public ShimmerEffects liveShimmer;
    public ShimmerEffects movieShimmer;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_themes_one_ui_playlist;
    }

    /**
     * Hides the Live and Movie shimmers when live content is disabled.
     */
    public final void updateShimmerVisibility() {
        // Only an explicit FALSE hides the shimmers; a null result counts as enabled and leaves
        // both visible.
        if (Boolean.FALSE.equals(userData.isLiveEnabled())) {
            liveShimmer.setVisibility(View.GONE);
            movieShimmer.setVisibility(View.GONE);
        } else {
            liveShimmer.setVisibility(View.VISIBLE);
            movieShimmer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The landscape lock is requested before the base onCreate runs its setup.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        // Back navigation through the dispatcher goes to this callback; the hardware Back key is
        // also intercepted in onKeyDown.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 17));

        findViewById(R.id.theme_bg).setBackgroundResource(
                ThemeUtils.getBackgroundRes(this));

        this.userData = new ApiTask(this,20);
        ImageView wifi = findViewById(R.id.iv_wifi);
        // With no connection the off icon is set first; the checks below replace it only when a
        // mobile, Wi-Fi or Ethernet link is reported.
        if (!NetworkUtils.isConnected(this)) {
            wifi.setImageResource(R.drawable.ic_wifi_off);
        }
        if (NetworkUtils.isConnectedMobile(this)) {
            wifi.setImageResource(R.drawable.selector_none);
        } else if (NetworkUtils.isConnectedWifi(this)) {
            wifi.setImageResource(R.drawable.ic_wifi);
        } else if (NetworkUtils.isConnectedEthernet(this)) {
            wifi.setImageResource(R.drawable.ic_ethernet);
        }
        TextView tv_date = findViewById(R.id.iv_app_date);
        try {
            // The pattern is formatted in the default locale; any failure leaves the date view
            // with its layout text.
            tv_date.setText(new SimpleDateFormat("EEE, d MMM yyyy").format(Calendar.getInstance().getTime()));
        } catch (Exception ignored) {
        }
        TextView userInfo = findViewById(R.id.tv_user_name);
        try {
            // A missing "any_name" entry yields the label followed by a single space.
            userInfo.setText(getString(R.string.user_list_user_name)+ " "
                    + ((SharedPreferences) userData.prefs).getString("any_name", ""));
        } catch (Exception ignored) {
        }

        findViewById(R.id.iv_notifications).setOnClickListener(new ItemClickListener(this,0));
        findViewById(R.id.iv_file_download).setOnClickListener(new ItemClickListener(this,1));
        findViewById(R.id.iv_profile_re).setOnClickListener(new ItemClickListener(this,2));
        findViewById(R.id.iv_settings).setOnClickListener(new ItemClickListener(this,3));
        findViewById(R.id.select_multiple_screen).setOnClickListener(new ItemClickListener(this,4));
        findViewById(R.id.select_live).setOnClickListener(new ItemClickListener(this,5));
        findViewById(R.id.select_movie).setOnClickListener(new ItemClickListener(this,6));

        // On TV boxes the Live tile takes initial focus so that D-pad navigation starts there.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.select_live).requestFocus();
        }

        liveShimmer = findViewById(R.id.shimmer_view_live);
        movieShimmer = findViewById(R.id.shimmer_view_movie);
        updateShimmerVisibility();

        // Load ads
        if (!DeviceUtils.isTvBox(this)){
            new ConsentHelper(this).start();

            // A rewarded ad is preloaded only if at least one of the five reward flags is on.
            if (AdConfig.isRewardLive || AdConfig.isRewardMovie || AdConfig.isRewardSeries
                    || AdConfig.isRewardEpisode || AdConfig.isRewardRecording) {
                RewardedAd.load(getApplicationContext(),  AdConfig.rewardedAdId,
                        new AdRequest.Builder().build(), new RewardedLoadCallback());
            }

            if (Boolean.TRUE.equals(AdConfig.isInterstitialEnabled)) {
                // The "npa" extra asks AdMob for non-personalised interstitial ads.
                final Bundle extras = BundleUtils.of("npa", "1");
                InterstitialAd.load(getApplicationContext(), AdConfig.interstitialAdId,
                        new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build(),
                        new InterstitialLoadCallback());
            }

        }

        PermissionManager.getInstance().requestPermission(false, new PermissionCallback(2));

        // Posted to the main looper, so the runnable runs on the UI thread about 600 ms after
        // onCreate returns.
        new Handler(Looper.getMainLooper())
                .postDelayed(new DelayedRunnable(this,4), 600L);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog instead of closing the activity and is consumed; all other
        // keys go to the default handling.
        if ((event.getAction()==KeyEvent.ACTION_DOWN) && (keyCode==KeyEvent.KEYCODE_BACK)) {
            Dialogs.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        // The flag is cleared before the refresh, so later resumes skip it until the flag is set
        // again.
        if (Boolean.TRUE.equals(AdConfig.isRefreshShimmer)){
            AdConfig.isRefreshShimmer = Boolean.FALSE;
            updateShimmerVisibility();
        }
        if (Boolean.TRUE.equals(AdConfig.needsRecreate)){
            AdConfig.needsRecreate = Boolean.FALSE;
            // Both flags are checked before super.onResume; when a recreate is requested, the
            // shimmer refresh above may already have run.
            recreate();
        }
        super.onResume();
    }
}
