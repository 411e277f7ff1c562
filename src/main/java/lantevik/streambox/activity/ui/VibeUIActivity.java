package lantevik.streambox.activity.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.viewpager.widget.ViewPager;

import com.irontvpro.app.R;

import unnamed.BaseActivity;
import unnamed.LiveFragment;
import unnamed.MovieActionFragment;
import unnamed.SeriesFragment;
import unnamed.TabClickListener;
import unnamed.ThemeUtils;

/**
 * A theme home with bottom tabs: a pager with the movies (0), live TV (1) and series (2) pages,
 * and buttons for the menu dialog and the notifications (TabClickListener 0-4). The pager keeps
 * the id R.id.vp_vibe = 2131362018, by which TabClickListener finds its pages.
 */
public class VibeUIActivity extends BaseActivity {

    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar and TV-box settings are applied right after the base onCreate, before the pager
        // is built.
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        viewPager = findViewById(R.id.vp_vibe);
        // All three pages stay created, so a tab button always finds its page by tag.
        viewPager.setOffscreenPageLimit(2);
        // Only the page on screen is resumed. The other kept pages stay created but not resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The default covers position 0, so the movies page comes first and any other
                // position also gets movies.
                switch (position) {
                    case 1:
                        return new LiveFragment();
                    case 2:
                        return new SeriesFragment();
                    default:
                        return new MovieActionFragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });

        // The array order is TabClickListener's index. 0-2 match the pager positions (movies,
        // live, series), 3 is the menu and 4 is notifications. Reordering this breaks tab-to-page
        // mapping.
        int[] tabs = {R.id.tv_tab_movies, R.id.tv_tab_live, R.id.tv_tab_series, R.id.tv_tab_menu,
                R.id.tv_tab_notifications};
        for (int i = 0; i < tabs.length; i++) {
            findViewById(tabs[i]).setOnClickListener(new TabClickListener(this, i));
        }
        // On TV boxes the movies tab takes focus so the remote has a starting point.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.tv_tab_movies).requestFocus();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vibe_ui;
    }
}
