/*
 * Drives SearchActivity and FilterActivity under Robolectric against lists fetched from
 * StandInServer's player_api endpoint. setUp downloads the live streams, live categories and VOD
 * streams and stores them through DataLoader under json_live, json_live_cat and json_movie, which
 * the screens then read, so setUp must run before any activity is built. The search helper types a
 * query and waits for the search to end, and tapRow lays the list out so that a row exists to
 * click. Each test then checks the result count or the empty view, and the intent or activity
 * result that a tap produces.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.SearchActivity;
import standin.StandInServer;
import unnamed.MovieCardClickTag;
import unnamed.DataLoader;

/**
 * The search screen and the live channel picker over the stand-in panel's lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchScreenTest {

    /**
     * Runs before each test, so every activity sees freshly stored lists; StandInServer.start()
     * returns the base URL that the api actions are appended to.
     */
    @Before
    public void setUp() throws Exception {
        // Picasso's provider, which the library's manifest adds to an app, gives it its context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        String api = StandInServer.start() + "/player_api.php?username=demo&password=demo&action=";
        DataLoader lists = new DataLoader(RuntimeEnvironment.getApplication(), 0);
        lists.saveString("json_live", get(api + "get_live_streams"));
        lists.saveString("json_live_cat", get(api + "get_live_categories"));
        lists.saveString("json_movie", get(api + "get_vod_streams"));
    }

    /**
     * Reads the whole response body as UTF-8. Try-with-resources closes the stream even when the
     * read throws, and any network failure propagates and fails setUp.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 seconds), draining the main looper after each
     * sleep so results posted from background threads are delivered; on timeout it returns
     * silently and leaves the next assertion to fail.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void tapRow(RecyclerView list, int position) {
        // Robolectric does not lay out the RecyclerView by itself, so it is measured and laid out
        // at 1280x720; without this, findViewHolderForAdapterPosition returns null for an unbound
        // row and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // A movie card takes the tap on its card view, other rows on the row itself.
        (row instanceof MovieCardClickTag ? ((MovieCardClickTag) row).card : row.itemView).performClick();
    }

    /**
     * The "page" extra chooses which list is searched; these tests use "Live" and "Movie".
     */
    private static SearchActivity search(String page, String text) throws InterruptedException {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("page", page)).setup().get();
        ((EditText) a.findViewById(R.id.edt_search)).setText(text);
        // Advancing the looper clock 600 ms runs any search posted with a delay after the text
        // change; await then waits until the progress bar is no longer visible, which marks the
        // end of the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(() -> a.progressBar.getVisibility() != View.VISIBLE);
        return a;
    }

    @Test
    public void typedQueryListsMatchesAndOpensThem() throws InterruptedException {
        SearchActivity live = search("Live", "news");
        // "news" matches two entries of the stored live list.
        assertEquals(2, live.recyclerView.getAdapter().getItemCount());
        tapRow(live.recyclerView, 0);
        // getNextStartedActivity pops the latest started intent, so each check consumes the intent
        // it asserts.
        assertEquals(ExoPlayerLiveActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        SearchActivity movie = search("Movie", "harbor");
        tapRow(movie.recyclerView, 0);
        Intent details = shadowOf(movie).getNextStartedActivity();
        assertEquals(DetailsMovieActivity.class.getName(), details.getComponent().getClassName());
        // The stream id travels as a string extra; the first "harbor" match carries 2002.
        assertEquals("2002", details.getStringExtra("stream_id"));

        // The live list's radio entry is no live result.
        SearchActivity radio = search("Live", "radio");
        assertEquals(View.VISIBLE, radio.emptyContainer.getVisibility());

        // A query that matches nothing shows the empty container and hides the list; the two views
        // switch together.
        SearchActivity none = search("Movie", "qqzz");
        assertEquals(View.VISIBLE, none.emptyContainer.getVisibility());
        assertEquals(View.GONE, none.recyclerView.getVisibility());
    }

    @Test
    public void pickerReturnsTheTappedChannelOfTheFirstCategory() throws InterruptedException {
        // Built without extras, the picker selects the first category (id "1") and fills its
        // channels asynchronously, so the test waits until the adapter is set.
        FilterActivity a = Robolectric.buildActivity(FilterActivity.class).setup().get();
        await(() -> a.adapter != null);
        assertEquals("1", a.categoryId);
        assertEquals(2, a.itemList.size());
        // Tapping position 1, the second of the two channels, sets RESULT_OK with an intent
        // carrying that channel's stream_id "1002".
        tapRow(a.recyclerView, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNotNull(shadowOf(a).getResultIntent());
        assertEquals("1002", shadowOf(a).getResultIntent().getStringExtra("stream_id"));
    }
}
