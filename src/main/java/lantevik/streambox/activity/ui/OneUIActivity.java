package lantevik.streambox.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.irontvpro.app.R;

import unnamed.ThemeUtils;
import unnamed.OneUiLoader;
import unnamed.OneUiRefresher;

/**
 * The "One UI" theme home (is_theme 1, see ThemeUtils.themeHome): VUIActivity's cards, buttons and
 * layout on the theme page's background. Its list downloads are heard by OneUiLoader and
 * OneUiRefresher (the one of two lists constructed with the DataLoader type: 0 live, 1 movies, 2
 * series), which tick the live (first), movie (second) and series (third) progress fields below.
 */
public class OneUIActivity extends VUIActivity {

    /**
     * The last focused position; read by DeferredTask's refresh.
     */
    public static int lastPosition = 0;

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
        loadList(0, new OneUiLoader(this, 0));
    }

    @Override
    public void loadMovies() {
        loadList(1, new OneUiRefresher(this));
    }

    @Override
    public void loadSeries() {
        loadList(2, new OneUiLoader(this, 2));
    }
}
