package lantevik.streambox.activity.ui;

import android.os.Bundle;

import com.irontvpro.app.R;

import unnamed.DateLongClickListener;
import unnamed.MovieUiLoader;
import unnamed.MovieUiRefresher;

/**
 * The movie theme home (is_theme 9, see ThemeUtils.themeHome): VUIActivity's cards, buttons and
 * layout on the theme page's background. Its list downloads are heard by MovieUiLoader and
 * MovieUiRefresher (the one of two lists constructed with the DataLoader type: 0 live, 1 movies, 2
 * series), which tick the live, movie and series progress fields
 * (ListProgressHomeActivity).
 */
public class MovieUiActivity extends ListProgressHomeActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The base class runs first, so the layout and the theme background exist before the
        // listeners are attached.
        super.onPostCreate(savedInstanceState);
        // A long press on a card offers to download its list again (DateLongClickListener).
        findViewById(R.id.select_live).setOnLongClickListener(new DateLongClickListener(this, 0));
        // The numbers match loadList's types: 0 live, 1 movies, 2 series.
        findViewById(R.id.select_movie).setOnLongClickListener(new DateLongClickListener(this, 1));
        findViewById(R.id.select_serials).setOnLongClickListener(new DateLongClickListener(this, 2));
    }

    @Override
    public void loadLiveTv() {
        // Live and series share MovieUiRefresher and are told apart by the type passed (0 or 2).
        // Movies use MovieUiLoader.
        loadList(0, new MovieUiRefresher(this, 0));
    }

    @Override
    public void loadMovies() {
        loadList(1, new MovieUiLoader(this));
    }

    @Override
    public void loadSeries() {
        loadList(2, new MovieUiRefresher(this, 2));
    }
}
