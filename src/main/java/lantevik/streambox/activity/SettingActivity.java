/*
 * Builds the settings screen as a three-column grid of entries under four section headers. The
 * stored login type, a preference flag and whether the device is a TV box decide which entries
 * appear. Headers and entries share one MenuEntry list, a header being an entry with icon 0. The
 * same list is given to the adapter and its click callback. onResume rebuilds the whole screen
 * once when the shared AdConfig flag asks for it.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.ScreenGridLayoutManager;
import unnamed.SystemBarsPaddingListener;
import unnamed.MenuEntry;
import unnamed.PrefManager;
import unnamed.MenuListCallback;
import unnamed.SettingSpanLookup;
import unnamed.SettingsMenuAction;
import unnamed.SettingsMenuAdapter;
import unnamed.ActivityUtils;
import unnamed.ThemeUtils;

public class SettingActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public PrefManager prefManager;
    /**
     * Assigned from a primitive in onCreate, so it is never null afterwards. The
     * Boolean.TRUE/FALSE.equals tests read it without unboxing.
     */
    public Boolean isTv;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        findViewById(R.id.theme_bg).setBackgroundResource(R.drawable.bg_search_dark);

        isTv = DeviceUtils.isTvBox(this);

        findViewById(R.id.iv_back_page).setOnClickListener(new BackClickListener(this, 26));

        if (Boolean.TRUE.equals(isTv)){
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        prefManager = new PrefManager(this, 20);
        recyclerView = findViewById(R.id.rv);
        // Span sizes per position come from SettingSpanLookup, so an entry can take more than one
        // of the three columns.
        GridLayoutManager layoutManager = new ScreenGridLayoutManager(3, 7);
        layoutManager.setSpanSizeLookup(new SettingSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setPreserveFocusAfterLayout(true);
        recyclerView.setItemViewCacheSize(24);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);

        ArrayList<MenuEntry> list = new ArrayList<>();

        // Example: login type "stream" or "one_ui" shows stream format, multiple screen, profile
        // and automation. "playlist" shows only multiple screen of these four, and any other type
        // shows none of them.
        boolean showFormatOption = prefManager.getLoginType().equals("stream") || prefManager.getLoginType().equals("one_ui");
        boolean showMultiScreenOption = prefManager.getLoginType().equals("playlist") || showFormatOption;

        addSection(R.string.section_playback, list);
        addItem(list, R.string.general_setting, R.drawable.ic_player_setting);
        addItem(list, R.string.ui, R.drawable.ic_pencil_ruler);
        addItem(list, R.string.player_setting, R.drawable.ic_video_settings);
        if (showFormatOption) {
            addItem(list, R.string.stream_format, R.drawable.ic_file_settings);
        }
        if (showMultiScreenOption) {
            addItem(list, R.string.multiple_screen, R.drawable.ic_grid_view);
        }

        addSection(R.string.section_account, list);
        addItem(list, R.string.parental_control, R.drawable.ic_player_lock);
        if (showFormatOption) {
            addItem(list, R.string.profile, R.drawable.ic_profile);
            addItem(list, R.string.automation, R.drawable.ic_engineering);
        }
        addItem(list, R.string.time_format, R.drawable.ic_time);
        addItem(list, R.string.notifications, R.drawable.ic_round_notifications);

        addSection(R.string.section_network, list);
        // A missing "is_oven" key reads as true, so the VPN entry is shown by default.
        if (Boolean.TRUE.equals(prefManager.preferences.getBoolean("is_oven", true))) {
            addItem(list, R.string.vpn, R.drawable.ic_vpn);
        }
        addItem(list, R.string.wifi_setting, R.drawable.ic_wifi);
        addItem(list, R.string.speed_test, R.drawable.ic_speed);
        addItem(list, R.string.download_setting, R.drawable.ic_file_download_not);
        addItem(list, R.string.clear_data, R.drawable.ic_clean_code);
        // This entry appears only on devices that are not TV boxes.
        if (Boolean.FALSE.equals(isTv)) {
            addItem(list, R.string.post_notification, R.drawable.ic_round_notification);
        }

        addSection(R.string.section_help, list);
        // Every login type except "single_stream" gets the feedback entry.
        if (!prefManager.getLoginType().equals("single_stream")) {
            addItem(list, R.string.feedback, R.drawable.ic_feedback);
        }
        addItem(list, R.string.privacy_policy, R.drawable.ic_shield_keyhole);
        addItem(list, R.string.terms_and_conditions, R.drawable.ic_todo);
        addItem(list, R.string.about, R.drawable.ic_information);

        MenuListCallback itemClickListener = new MenuListCallback(7, this, list);
        recyclerView.setAdapter(new SettingsMenuAdapter(this, list, itemClickListener));

        // On a TV the action is posted so it runs after the current message, once the adapter has
        // been attached.
        if (Boolean.TRUE.equals(isTv)){
            recyclerView.post(new SettingsMenuAction(this, 14));
        }
    }

    /**
     * getString resolves the label right away, so entries hold text and not resource ids.
     */
    public final void addItem(ArrayList list, int id, int drawable) {
        list.add(new MenuEntry(getString(id), drawable));
    }

    // Section headers are menu items without an icon
    public final void addSection(int id, ArrayList list) {
        list.add(new MenuEntry(getString(id), 0));
    }

    @Override
    public final boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // BACK finishes the screen directly, with no dialog in between.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                ThemeUtils.openHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        // The flag is cleared before recreate(), so the new instance's onResume sees false and
        // does not recreate again. recreateDone records that the rebuild took place.
        if (Boolean.TRUE.equals(AdConfig.needsRecreate)) {
            AdConfig.needsRecreate = false;
            AdConfig.recreateDone = true;
            recreate();
        }
        super.onResume();
    }
}
