package lantevik.streambox.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

/**
 * The Ramadan theme home (is_theme 8, see ThemeUtils.themeHome): the cards, buttons and list
 * downloads of VUIActivity, with its own progress fields for the live (first), movie (second)
 * and series (third) downloads that its loaders (RamadanUiLoader, RamadanUiRefresher) tick.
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
        firstProgressBar = liveTvProgress;
        secondProgressBar = movieProgress;
        thirdProgressBar = serialsProgress;
    }
}
