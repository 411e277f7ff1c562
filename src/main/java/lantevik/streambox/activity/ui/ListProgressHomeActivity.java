package lantevik.streambox.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

/**
 * A theme home whose list downloads tick the live (first), movie (second) and series (third)
 * progress fields below, each on its card's bar and handler (OneUI, Ramadan, MovieUi).
 */
public class ListProgressHomeActivity extends ThemePageActivity {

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
