/*
 * Lists local video files in a two-column grid in landscape, with buttons for a video picker and
 * for exiting. On create it wires the buttons, the back handling and a task delayed by 600 ms.
 * Away from TV boxes it also starts a consent helper and preloads rewarded and interstitial ads
 * according to AdConfig flags. The storage permission is chosen by SDK level; when it is already
 * granted a loader is started at once, otherwise the permission launcher prompts. onResume
 * recreates the activity once whenever AdConfig.needsRecreate is set.
 */
package lantevik.streambox.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.irontvpro.app.R;

import java.util.ArrayList;

import unnamed.VideoAdapter;
import unnamed.PermissionManager;
import unnamed.PermissionCallback;
import unnamed.ActivityHelper;
import unnamed.CallbackDispatcher;
import unnamed.DeferredTask;
import unnamed.FadeItemAnimator;
import unnamed.BackPressedCallback;
import unnamed.ActivityUtils;
import unnamed.ConsentHelper;
import unnamed.ChannelDialogLauncher;
import unnamed.PermissionContract;
import unnamed.PermissionLauncher;
import unnamed.ThemeUtils;
import unnamed.AdConfig;
import unnamed.PickerClickListener;
import unnamed.BundleUtils;
import unnamed.PermissionResultCallback;
import unnamed.RewardedLoadCallback;
import unnamed.InterstitialLoadCallback;
import unnamed.BaseActivity;
import unnamed.Dialogs;

public class LocalStorageActivity extends BaseActivity {

    public FrameLayout emptyContainer;
    public RecyclerView videoList;
    /**
     * Video entries shown by the grid; updateEmptyView decides between grid and placeholder from
     * whether it is empty.
     */
    public ArrayList videoFiles;
    public ProgressDialog progressDialog;
    public VideoAdapter videoAdapter;
    /**
     * Both launchers are registered at field initialisation, before the activity starts, as
     * AndroidX requires; one handles the permission prompt and the other the picker result.
     */
    public final PermissionLauncher permissionLauncher = registerForActivityResult(new PermissionContract(1), new PermissionResultCallback(this));
    public final PermissionLauncher pickerLauncher = registerForActivityResult(new PermissionContract(2), new ActivityHelper(this, 29));

    @Override
    public final int getLayoutId() {
        return R.layout.activity_themes_local_storage;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new CallbackDispatcher(6));

        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));


        progressDialog = new ProgressDialog(this);
        videoFiles = new ArrayList<>();

        findViewById(R.id.iv_picker_video).setOnClickListener(new PickerClickListener(this, 0));
        findViewById(R.id.iv_exit).setOnClickListener(new PickerClickListener(this, 1));

        emptyContainer = findViewById(R.id.fl_empty);
        videoList = findViewById(R.id.rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanCount(2);
        videoList.setLayoutManager(gridLayoutManager);
        videoList.setItemAnimator(new FadeItemAnimator());

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        BackPressedCallback backCallback = new BackPressedCallback(this, 11);
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        new Handler(Looper.getMainLooper()).postDelayed(new DeferredTask(this, 17), 600);

        // Consent and ad loading are skipped entirely on TV boxes.
        if (!DeviceUtils.isTvBox(this)) {
            new ConsentHelper(this).start();

            // One rewarded ad is preloaded if any of the five content types has rewards enabled.
            if (AdConfig.isRewardLive || AdConfig.isRewardMovie || AdConfig.isRewardSeries || AdConfig.isRewardEpisode || AdConfig.isRewardRecording) {
                RewardedAd.load(getApplicationContext(), AdConfig.rewardedAdId, new AdRequest.Builder().build(), new RewardedLoadCallback());
            }

            if (Boolean.TRUE.equals(AdConfig.isInterstitialEnabled)) {
                // The "npa" extra set to "1" asks AdMob for non-personalised ads for the
                // interstitial request.
                Bundle extras = BundleUtils.of("npa", "1");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                InterstitialAd.load(getApplicationContext(), AdConfig.interstitialAdId, adRequest, new InterstitialLoadCallback());
            }
        }

        PermissionManager.getInstance().requestPermission(false, new PermissionCallback(2));

        // The loader starts only with the permission already granted; otherwise the prompt is
        // launched and nothing is loaded here.
        if (checkStoragePermission()) new ChannelDialogLauncher(this, 6).execute();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog instead of finishing, and the key is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Dialogs.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        // The flag is cleared before recreate, so the new instance does not recreate again on its
        // own resume.
        if (Boolean.TRUE.equals(AdConfig.needsRecreate)) {
            AdConfig.needsRecreate = false;
            recreate();
        }
        super.onResume();
    }

    public final void updateEmptyView() {
        if (!videoFiles.isEmpty()) {
            videoList.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            // On a TV box the filled grid takes focus so the remote can move through it at once.
            if (DeviceUtils.isTvBox(this)) {
                videoList.requestFocus();
            }
            return;
        }
        videoList.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);

        // Old placeholders are removed before inflating, so repeated calls keep exactly one; the
        // placeholder's sub-message is hidden.
        emptyContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.row_empty, null);
        layout.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
        emptyContainer.addView(layout);
    }

    public final Boolean checkStoragePermission() {
        String permission;

        // API 33 and up needs READ_MEDIA_VIDEO, API 29 to 32 needs READ_EXTERNAL_STORAGE, and
        // older levels need WRITE_EXTERNAL_STORAGE; for example, API 31 checks
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_VIDEO;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        // Without the permission, the launcher asks for it and this returns false.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(permission);
            return false;
        }
        return true;
    }
}
