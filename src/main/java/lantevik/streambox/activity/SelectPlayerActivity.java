/*
 * Builds a landscape, two-column menu of ways to sign in or open content. Boolean preferences
 * decide which login options appear. Fixed entries for users and downloads follow, and links
 * stored in a local database table are appended last. The same list instance feeds both the
 * adapter and its click callback, so a clicked position maps to the same entry in each. A BACK key
 * press opens an exit dialog instead of closing the screen.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

import unnamed.ActivityHolder;
import unnamed.BackClickListener;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.CustomLinkItem;
import unnamed.Dialogs;
import unnamed.FadeItemAnimator;
import unnamed.SystemBarsPaddingListener;
import unnamed.NemoDatabaseHelper;
import unnamed.PlayerOptionItem;
import unnamed.PrefManager;
import unnamed.MenuListCallback;
import unnamed.ActivityUtils;
import unnamed.ThemeUtils;

public class SelectPlayerActivity extends BaseActivity {

    /**
     * Set once in onCreate. It hides the local-storage entry and decides whether the grid takes
     * focus at start for D-pad use.
     */
    public boolean isTvBox;
    public PrefManager prefManager;
    /**
     * Raw list holding CustomLinkItem objects, which are cast back when the menu is built.
     */
    public ArrayList customLinks;
    public NemoDatabaseHelper dbHelper;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_select_player;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Orientation is locked before super.onCreate, so the first layout pass already happens in
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        prefManager = new PrefManager(this, 20);
        dbHelper = new NemoDatabaseHelper(this);

        isTvBox = DeviceUtils.isTvBox(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        findViewById(R.id.tv_terms).setOnClickListener(new BackClickListener(this, 25));

        customLinks = new ArrayList<>();
        // Custom links are read from the local "select_page" table; a failed read keeps what was read so far
        ArrayList<CustomLinkItem> pageItems = new ArrayList<>();
        // The query orders rows by id ascending, so custom links keep their stored order in the
        // menu. Try-with-resources closes the cursor whether the loop finishes or throws.
        try (Cursor cursor = dbHelper.database.query("select_page", dbHelper.selectPageColumns, null, null, null, null, "id ASC")) {
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex("select_page_id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String redirectType = cursor.getString(cursor.getColumnIndex("redirect_type"));
                    String pageData = cursor.getString(cursor.getColumnIndex("page_data"));
                    pageItems.add(new CustomLinkItem(id, title, redirectType, pageData));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // ignored, the list keeps the items read before the error
        }
        // Rows read before an exception are still added here, because pageItems is filled one row
        // at a time.
        customLinks.addAll(pageItems);

        RecyclerView mRecyclerView = findViewById(R.id.rv_list);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanCount(2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new FadeItemAnimator());

        ArrayList<PlayerOptionItem> items = new ArrayList<>();

        // Boolean.TRUE.equals treats a missing or non-Boolean preference as false, so an unset
        // flag hides the option instead of throwing on unboxing.
        if(Boolean.TRUE.equals(prefManager.getPref("select_xui"))) {
            items.add(new PlayerOptionItem(R.drawable.ic_folder_connection, getString(R.string.login_with_xtream_codes), false));
        }

        if(Boolean.TRUE.equals(prefManager.getPref("select_stream"))) {
            items.add(new PlayerOptionItem(R.drawable.ic_mist_line, getString(R.string._1_stream), false));
        }

        if(Boolean.TRUE.equals(prefManager.getPref("select_playlist"))) {
            items.add(new PlayerOptionItem(R.drawable.ic_play_list, getString(R.string.m3u_playlist), false));
        }

        if(Boolean.TRUE.equals(prefManager.getPref("select_device_id"))) {
            items.add(new PlayerOptionItem(R.drawable.ic_devices, getString(R.string.login_with_device_id), false));
        }

        if(Boolean.TRUE.equals(prefManager.getPref("select_activation_code"))) {
            items.add(new PlayerOptionItem(R.drawable.ic_unlock, getString(R.string.login_with_activation_code), false));
        }

        if(Boolean.TRUE.equals(prefManager.getPref("select_single"))) {
            items.add(new PlayerOptionItem(R.drawable.ic_movie, getString(R.string.play_single_stream), false));
        }

        // These two entries are always added. The six preference-gated login options above pass
        // false as the third argument, and every entry from here on passes true.
        items.add(new PlayerOptionItem(R.drawable.ic_user_octagon, getString(R.string.list_users), true));
        items.add(new PlayerOptionItem(R.drawable.iv_downloading, getString(R.string._downloads), true));

        // Both conditions must hold: on a TV box this entry never appears, even with the
        // preference set.
        if(Boolean.TRUE.equals(prefManager.getPref("is_local_storage")) && !isTvBox) {
            items.add(new PlayerOptionItem(R.drawable.ic_hard_drive, getString(R.string._local_storage), true));
        }

        // Null rows are skipped instead of becoming untitled entries.
        if(customLinks != null && !customLinks.isEmpty()) {
            for (int i = 0; i < customLinks.size(); i++) {
                CustomLinkItem link = (CustomLinkItem) customLinks.get(i);
                if (link != null) {
                    int icon = R.drawable.ic_link;
                    // Two redirect types, compared without regard to case, get their own icons.
                    // Any other type, including null, keeps the generic link icon, since
                    // equalsIgnoreCase returns false for null.
                    if ("whatsapp".equalsIgnoreCase(link.redirectType)) {
                        icon = R.drawable.ic_whatsapp;
                    } else if ("telegram".equalsIgnoreCase(link.redirectType)) {
                        icon = R.drawable.ic_telegram;
                    }
                    items.add(new PlayerOptionItem(icon, link.title, true));
                }
            }
        }

        ArrayList<PlayerOptionItem> list = new ArrayList<>(items);

        // The callback and the adapter receive the same list object, so a position reported by the
        // adapter indexes the entry that was drawn there.
        MenuListCallback itemClickListener = new MenuListCallback(6, this, list);
        mRecyclerView.setAdapter(new ActivityHolder(list, itemClickListener, 4));

        // On a TV box the grid takes focus at once, so D-pad keys reach the menu without a touch
        // first.
        if (isTvBox) {
            mRecyclerView.requestFocus();
        }

        BackPressedCallback callback = new BackPressedCallback(this, 20);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only the down half of each press is handled. BACK and HOME are consumed so the
        // superclass never sees them, and all other keys pass through.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Dialogs.showExitDialog(this);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                ThemeUtils.openHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
