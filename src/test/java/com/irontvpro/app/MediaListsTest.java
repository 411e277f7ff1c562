/*
 * Checks the movie list, the series grid's paging and the series details against the panel lists.
 * setUp signs in and stores the VOD category and stream JSON through DataLoader.saveString. Paging
 * tests overwrite json_movie or json_series with 120 generated entries in a single category. The
 * screens' fields are inspected after StandInSession.await: movies, items, pageNumber,
 * onlineLoader, seriesLoader and filteredEpisodes. The page tests keep the ContentLoader from the
 * first of two quick key presses, so they can wait for both overlapping loads before checking
 * which page the screen kept.
 */
package com.irontvpro.app;

import static com.irontvpro.app.StandInSession.await;
import static com.irontvpro.app.StandInSession.layout;
import static com.irontvpro.app.StandInSession.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.MovieActivity;
import lantevik.streambox.activity.SeriesActivity;
import unnamed.ContentLoader;
import unnamed.DataLoader;
import unnamed.EpisodeItem;
import unnamed.MovieItem;
import unnamed.SeriesItem;

/**
 * The movie list, the series grid's pages and the series details over the stand-in panel's lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaListsTest {
    private String base;
    /**
     * Shared by setUp and the paging tests to overwrite the stored JSON lists.
     */
    private DataLoader lists;

    @Before
    public void setUp() throws Exception {
        base = StandInSession.signIn();
        lists = new DataLoader(RuntimeEnvironment.getApplication(), 0);
        lists.saveString("json_movie_cat", panel(base, "get_vod_categories"));
        lists.saveString("json_movie", panel(base, "get_vod_streams"));
    }

    /** Stores a list of 120 entries ("Title 0" ...) in one category under key: three pages of 50, 50 and 20. */
    private void storeThreePages(String key, String idKey, String imageKey, String category) throws Exception {
        // Ids run from 5000 to 5119. Pages of 50 put "Title 100" first on page 3, which holds the
        // last 20 entries.
        JSONArray entries = new JSONArray();
        for (int i = 0; i < 120; i++) {
            entries.put(new JSONObject().put("name", "Title " + i).put(idKey, String.valueOf(5000 + i))
                    .put(imageKey, base + "/images/poster.png").put("rating", "5").put("category_id", category));
        }
        lists.saveString(key, entries.toString());
    }

    /** Waits until the loads of page 2 and page 3 have both read their page, and delivers what they posted. */
    private static void bothPagesRead(ContentLoader second, ContentLoader third) throws InterruptedException {
        // Waits for each load to read its own page: 50 entries for page 2 and 20 for page 3.
        await(() -> second.items.size() == 50 && third.items.size() == 20);
        // The sleep gives a result posted just after the items fill time to reach the main queue
        // before idle() delivers it.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MovieActivity openMovies() throws InterruptedException {
        MovieActivity a = Robolectric.buildActivity(MovieActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra("pageType", "online")).setup().get();
        await(() -> !a.movies.isEmpty());
        return a;
    }

    @Test
    public void movieCategoryShowsItsMoviesAndAPosterOpensDetails() throws InterruptedException {
        MovieActivity a = Robolectric.buildActivity(MovieActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra("pageType", "online")).setup().get();
        await(() -> !a.movies.isEmpty());
        // Favourites, recently watched and recently added come first; the first loaded one is chosen.
        assertEquals("01", a.categories.get(0).id);
        assertEquals(a.categories.get(3).id, a.categoryId);
        assertTrue(!a.movies.isEmpty());
        // Every listed movie must belong to the selected category.
        for (Object o : a.movies) {
            assertEquals(a.categoryId, ((MovieItem) o).categoryId);
        }
        // Laid out at 720 so position 0 has a view holder to click.
        layout(a.movieRecycler, 720);
        assertEquals(a.movies.size(), a.movieRecycler.getAdapter().getItemCount());
        a.movieRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailsMovieActivity.class.getName(), next.getComponent().getClassName());
        // The details screen receives the movie's streamId as its "stream_id" extra.
        assertEquals(((MovieItem) a.movies.get(0)).streamId, next.getStringExtra("stream_id"));
    }

    @Test
    public void pageBeyondTheLastShowsTheEmptyView() throws InterruptedException {
        MovieActivity a = Robolectric.buildActivity(MovieActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra("pageType", "online")).setup().get();
        await(() -> !a.movies.isEmpty());
        // PAGE_UP asks for page 2. The stored movie list fits on page 1, so page 2 is empty and
        // the empty view shows.
        a.onKeyDown(KeyEvent.KEYCODE_PAGE_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_UP));
        await(() -> a.emptyContainer.getVisibility() == View.VISIBLE);
        assertEquals(2, a.pageNumber);
        assertTrue(a.movies.isEmpty());
        assertEquals(View.VISIBLE, a.emptyContainer.getVisibility());
    }

    @Test
    public void twoQuickPageKeysShowOnlyTheLastPage() throws Exception {
        storeThreePages("json_movie", "stream_id", "stream_icon", "11");
        MovieActivity a = openMovies();
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_UP);
        a.onKeyDown(KeyEvent.KEYCODE_PAGE_UP, up);
        // Captured before the second key press replaces onlineLoader with page 3's loader.
        ContentLoader second = a.onlineLoader;
        a.onKeyDown(KeyEvent.KEYCODE_PAGE_UP, up);
        bothPagesRead(second, a.onlineLoader);
        // Page 3 has to win even though page 2 was requested first: 20 movies, starting with
        // "Title 100".
        assertEquals(3, a.pageNumber);
        assertEquals(20, a.movies.size());
        assertEquals("Title 100", ((MovieItem) a.movies.get(0)).name);

        // setUp stores only the movie categories, so the series categories are stored here before
        // SeriesActivity is built.
        lists.saveString("json_series_cat", panel(base, "get_series_categories"));
        storeThreePages("json_series", "series_id", "cover", "21");
        SeriesActivity s = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        await(() -> !s.items.isEmpty());
        s.onKeyDown(KeyEvent.KEYCODE_PAGE_UP, up);
        // Same race as the movies: the page 2 loader is captured before the second press replaces
        // seriesLoader.
        second = s.seriesLoader;
        s.onKeyDown(KeyEvent.KEYCODE_PAGE_UP, up);
        bothPagesRead(second, s.seriesLoader);
        assertEquals(20, s.items.size());
        assertEquals("Title 100", ((SeriesItem) s.items.get(0)).name);
    }

    @Test
    public void scrollingWhileAnotherCategoryLoadsFindsTheGridCleared() throws Exception {
        storeThreePages("json_movie", "stream_id", "stream_icon", "11");
        MovieActivity a = openMovies();
        // A 300-high layout with 120 movies leaves rows to scroll. The category switch and the 600
        // scroll happen before the new list arrives, and the grid must already be empty.
        layout(a.movieRecycler, 300);
        a.selectCategory(4);
        a.movieRecycler.scrollBy(0, 600);
        assertEquals(0, a.movieRecycler.getChildCount());
    }

    @Test
    public void seriesDetailsListBothSeasonsAndASeasonPickFiltersThem() throws Exception {
        DetailsSeriesActivity a = Robolectric.buildActivity(DetailsSeriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailsSeriesActivity.class)
                        .putExtra("series_id", "3001").putExtra("series_name", "Harbor Lights")
                        .putExtra("series_rating", "8").putExtra("series_cover", "")).setup().get();
        await(() -> !a.filteredEpisodes.isEmpty());
        // "All seasons" and the two seasons; every episode of both is listed.
        assertEquals(3, a.seasons.size());
        assertEquals(4, a.filteredEpisodes.size());
        assertEquals(4, a.episodesRecycler.getAdapter().getItemCount());
        a.findViewById(R.id.iv_filter).performClick();
        ListView picks = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 is season 2, after "All seasons" at 0 and season 1 at 1. Only season 2's two
        // episodes remain.
        picks.performItemClick(null, 2, 2);
        assertEquals(2, a.filteredEpisodes.size());
        for (EpisodeItem e : a.filteredEpisodes) {
            assertEquals("2", e.seasonNum);
        }
    }

    @Test
    public void movieDownloadAsksForTheStoragePermissionAndKeepsToTheNetworkSettings() {
        DetailsMovieActivity a = Robolectric.buildActivity(DetailsMovieActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailsMovieActivity.class)
                        .putExtra("stream_id", "2001").putExtra("stream_name", "Movie")).setup().get();
        View download = a.findViewById(R.id.iv_download);
        download.performClick();
        // Without the permission, the first click asks for READ_MEDIA_VIDEO and starts no download
        // service.
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(a).getNextStartedService());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // With the permission granted but Wi-Fi and mobile downloads both turned off, the second
        // click stops at the network toast.
        RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                .putBoolean("download_wifi_allowed", false).putBoolean("download_mobile_allowed", false).commit();
        download.performClick();
        assertEquals(a.getString(R.string.err_download_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedService());
    }
}
