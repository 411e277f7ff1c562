/*
 * Shows a two-column grid of saved streams in landscape, or an inflated empty-state row when the
 * list is empty. onCreate sets up the window and theme, binds the grid and fl_empty, creates the
 * streams list, and only then starts CategoryLoadTask. updateEmptyState reads that same list to
 * choose which of the two views is visible. Off TV boxes the activity also starts consent handling
 * and preloads rewarded and interstitial ads according to AdConfig flags. onResume rebuilds the
 * activity when AdConfig.needsRecreate is set, and the back key opens the exit dialog instead of
 * closing.
 */
package lantevik.streambox.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.irontvpro.app.R;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.ConsentHelper;
import unnamed.ActivityUtils;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.BundleUtils;
import unnamed.CategoryLoadTask;
import unnamed.DelayedRunnable;
import unnamed.Dialogs;
import unnamed.FadeItemAnimator;
import unnamed.SystemBarsPaddingListener;
import unnamed.InterstitialLoadCallback;
import unnamed.NavClickListener;
import unnamed.NemoDatabaseHelper;
import unnamed.PermissionCallback;
import unnamed.PermissionManager;
import unnamed.RewardedLoadCallback;
import unnamed.ThemeUtils;

public class SingleStreamActivity extends BaseActivity {

    /**
     * Holds the loaded entries; updateEmptyState only tests whether it is empty.
     */
    public ArrayList streams;
    public NemoDatabaseHelper database;
    public RecyclerView streamList;
    public FrameLayout emptyContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before super.onCreate, and super.onCreate must run before any
        // view lookup, because views are found right after it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 24));

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        // Created here and closed in onDestroy, so there is one helper per activity instance.
        database = new NemoDatabaseHelper(this);

        streams = new ArrayList<>();
        emptyContainer = findViewById(R.id.fl_empty);

        streamList = findViewById(R.id.rv);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanCount(2);
        streamList.setLayoutManager(layoutManager);
        streamList.setItemAnimator(new FadeItemAnimator());

        // Started after the list and both views above exist, so a later updateEmptyState call
        // finds non-null fields.
        new CategoryLoadTask(this, 9).execute();

        findViewById(R.id.iv_settings).setOnClickListener(new NavClickListener(this, 0));
        findViewById(R.id.iv_notifications).setOnClickListener(new NavClickListener(this, 1));
        findViewById(R.id.iv_file_download).setOnClickListener(new NavClickListener(this, 2));
        findViewById(R.id.ll_url_add).setOnClickListener(new NavClickListener(this, 3));

        // The icon is set to wifi_off first when nothing is connected, then replaced by transport,
        // checking mobile before Wi-Fi before Ethernet; if no transport matches, the off icon or
        // the layout default stays.
        ImageView ivWifi = findViewById(R.id.iv_wifi);

        if (!NetworkUtils.isConnected(this)) {
            ivWifi.setImageResource(R.drawable.ic_wifi_off);
        }
        if (NetworkUtils.isConnectedMobile(this)) {
            ivWifi.setImageResource(R.drawable.selector_none);
        } else if (NetworkUtils.isConnectedWifi(this)) {
            ivWifi.setImageResource(R.drawable.ic_wifi);
        } else if (NetworkUtils.isConnectedEthernet(this)) {
            ivWifi.setImageResource(R.drawable.ic_ethernet);
        }

        // Posted to the main looper, so the runnable runs on the UI thread 600 ms after onCreate.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, 23), 600);

        // On TV boxes consent and both ad loads are skipped entirely.
        if (!DeviceUtils.isTvBox(this)) {
            new ConsentHelper(this).start();

            // AdMob Rewarded Ad
            if (AdConfig.isRewardLive || AdConfig.isRewardMovie || AdConfig.isRewardSeries || AdConfig.isRewardEpisode || AdConfig.isRewardRecording) {
                Context context = getApplicationContext();
                AdRequest adRequest = new AdRequest.Builder().build();
                // One rewarded ad is preloaded with the application context when any of the five
                // reward placements is enabled, so the load is not bound to this activity
                // instance.
                RewardedAd.load(context, AdConfig.rewardedAdId, adRequest, new RewardedLoadCallback());
            }

            // AdMob Interstitial Ad
            if (Boolean.TRUE.equals(AdConfig.isInterstitialEnabled)) {
                Context context = getApplicationContext();
                // A null isInterstitialEnabled counts as off. Only this request carries the npa
                // extra for the AdMob adapter; the rewarded request above has no extras.
                Bundle extras = BundleUtils.of("npa", "1");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                InterstitialAd.load(context, AdConfig.interstitialAdId, adRequest, new InterstitialLoadCallback());
            }
        }

        PermissionManager.getInstance().requestPermission(false, new PermissionCallback(2));
    }

    @Override
    public final void onDestroy() {
        // A failure while closing is swallowed so super.onDestroy still runs.
        try {
            database.close();
        } catch (Exception ignore) {
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens the exit dialog rather than finishing; every other key falls
        // through to default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Dialogs.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        // The flag is cleared before recreate so the rebuilt instance's onResume does not recreate
        // again; a null flag counts as false.
        if (Boolean.TRUE.equals(AdConfig.needsRecreate)) {
            AdConfig.needsRecreate = Boolean.FALSE;
            recreate();
        }
        super.onResume();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_themes_single_stream;
    }

    /**
     * Call after streams changes; the grid is shown as soon as it holds one entry.
     */
    public final void updateEmptyState() {
        if (!streams.isEmpty()) {
            streamList.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            // The grid is about to be hidden, so on TV boxes focus moves to the add-URL control to
            // give the remote a target.
            if (DeviceUtils.isTvBox(this)) {
                findViewById(R.id.ll_url_add).requestFocus();
            }
            streamList.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Clearing first stops repeated calls from stacking several empty rows inside
            // fl_empty.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyView = inflater.inflate(R.layout.row_empty, null);
            // Only the main message of row_empty is shown; its sub-message is hidden.
            emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyContainer.addView(emptyView);
        }
    }

}
