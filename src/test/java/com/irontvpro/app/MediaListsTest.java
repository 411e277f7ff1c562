package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.MovieActivity;
import keystore.KeyStoreStandIn;
import standin.StandInServer;
import unnamed.DataLoader;
import unnamed.EpisodeItem;
import unnamed.MovieItem;
import unnamed.NemoDatabaseHelper;

/**
 * The movie list and the series details over the stand-in panel's lists (excluded until the
 * screens join the build).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaListsTest {
    private String api;

    @Before
    public void setUp() throws Exception {
        KeyStoreStandIn.install();
        String base = StandInServer.start();
        api = base + "/player_api.php?username=demo&password=demo&action=";
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NemoDatabaseHelper db = new NemoDatabaseHelper(app);
        app.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                .putString("login_type", "stream")
                .putString("username", db.cipher.encrypt("demo"))
                .putString("password", db.cipher.encrypt("demo"))
                .putString("server_url", db.cipher.encrypt(base))
                .commit();
        DataLoader lists = new DataLoader(RuntimeEnvironment.getApplication(), 0);
        lists.saveString("json_movie_cat", get(api + "get_vod_categories"));
        lists.saveString("json_movie", get(api + "get_vod_streams"));
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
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
        for (Object o : a.movies) {
            assertEquals(a.categoryId, ((MovieItem) o).categoryId);
        }
        layout(a.movieRecycler);
        assertEquals(a.movies.size(), a.movieRecycler.getAdapter().getItemCount());
        a.movieRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailsMovieActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((MovieItem) a.movies.get(0)).streamId, next.getStringExtra("stream_id"));
    }

    @Test
    public void pageBeyondTheLastShowsTheEmptyView() throws InterruptedException {
        MovieActivity a = Robolectric.buildActivity(MovieActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra("pageType", "online")).setup().get();
        await(() -> !a.movies.isEmpty());
        a.onKeyDown(KeyEvent.KEYCODE_PAGE_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_UP));
        await(() -> a.emptyContainer.getVisibility() == View.VISIBLE);
        assertEquals(2, a.pageNumber);
        assertTrue(a.movies.isEmpty());
        assertEquals(View.VISIBLE, a.emptyContainer.getVisibility());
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
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(a).getNextStartedService());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                .putBoolean("download_wifi_allowed", false).putBoolean("download_mobile_allowed", false).commit();
        download.performClick();
        assertEquals(a.getString(R.string.err_download_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedService());
    }
}
