package lantevik.streambox.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.irontvpro.app.R;

import unnamed.ThemeUtils;
import unnamed.RamadanUiLoader;
import unnamed.RamadanUiRefresher;

/**
 * The Ramadan theme home (is_theme 8, see ThemeUtils.themeHome): VUIActivity's cards, buttons and
 * layout on the theme page's background. Its list downloads are heard by RamadanUiLoader and
 * RamadanUiRefresher (the one of two lists constructed with the DataLoader type: 0 live, 1 movies,
 * 2 series), which tick the live (first), movie (second) and series (third) progress fields below.
 */
public class RamadanActivity extends VUIActivity {

    public int firstProgress = 0;
    public int secondProgress = 0;
    public int thirdProgress = 0;
    public ProgressBar firstProgressBar, secondProgressBar, thirdProgressBar;
    public final Handler firstHandler = liveHandler;
    public final Handler secondHandler = movieHandler;
    public final Handler thirdHandler = serialsHandler;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));
        firstProgressBar = liveTvProgress;
        secondProgressBar = movieProgress;
        thirdProgressBar = serialsProgress;
    }

    @Override
    public void loadLiveTv() {
        loadList(0, new RamadanUiRefresher(this));
    }

    @Override
    public void loadMovies() {
        loadList(1, new RamadanUiLoader(this, 1));
    }

    @Override
    public void loadSeries() {
        loadList(2, new RamadanUiLoader(this, 2));
    }
}
