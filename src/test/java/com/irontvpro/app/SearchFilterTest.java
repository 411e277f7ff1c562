/*
 * Loads four panel lists once per test through plain URL reads in setUp and saves each under its
 * json_* key. The tests then call only DataLoader methods, so each check covers the query logic
 * over the saved JSON, with no screen involved. One test checks that matches are case-blind and
 * that a nonsense query finds nothing in any of the three kinds. The other shows adult entries
 * left out of the "all" lists while a category lookup still returns them.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import unnamed.DataLoader;
import unnamed.LiveStreamItem;
import unnamed.MovieItem;
import unnamed.SeriesItem;

/**
 * Search and the lists the channel pickers read, over the panel's lists as the content download
 * keeps them (DataLoader's preferences, filled here from the stand-in panel): the queries that
 * SearchTaskWithPlaylist (live, movies) and RemoteLoadTask (series) run, and the "all" lists that
 * leave adult entries out.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterTest {

    private DataLoader lists;

    @Before
    public void setUp() throws Exception {
        // The URL ends in "action=", so each call below only appends the action name.
        String api = StandInServer.start() + "/player_api.php?username=demo&password=demo&action=";
        Context context = RuntimeEnvironment.getApplication();
        lists = new DataLoader(context, 0);
        lists.saveString("json_live", get(api + "get_live_streams"));
        lists.saveString("json_live_cat", get(api + "get_live_categories"));
        lists.saveString("json_movie", get(api + "get_vod_streams"));
        lists.saveString("json_series", get(api + "get_series"));
    }

    /**
     * Reads the whole response as UTF-8 text, and try-with-resources closes the stream even if
     * reading fails.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void queryFindsMatchingLiveMoviesAndSeriesAndNothingElse() {
        List<String> live = new ArrayList<>();
        // "NEWS" in capitals still matches "News One" and "World News 24", and "harbor" in lower
        // case finds "Iron Harbor", so matching ignores case.
        for (Object o : lists.searchLiveStreams("NEWS")) {
            live.add(((LiveStreamItem) o).name);
        }
        assertEquals(List.of("News One", "World News 24"), live);
        List<String> movies = new ArrayList<>();
        for (Object o : lists.searchMovies("harbor")) {
            movies.add(((MovieItem) o).name);
        }
        assertEquals(List.of("Iron Harbor"), movies);
        List<String> series = new ArrayList<>();
        for (Object o : lists.searchSeries("harbor")) {
            // The series id is joined to the name so that the match is shown to be the right
            // entry, 3001.
            series.add(((SeriesItem) o).name + "/" + ((SeriesItem) o).seriesId);
        }
        assertEquals(List.of("Harbor Lights/3001"), series);

        // A query that matches no name leaves every one of the three lists empty rather than
        // returning everything.
        assertTrue(lists.searchLiveStreams("qqzz").isEmpty());
        assertTrue(lists.searchMovies("qqzz").isEmpty());
        assertTrue(lists.searchSeries("qqzz").isEmpty());
    }

    @Test
    public void allListsLeaveAdultEntriesOutWhileCategoriesKeepThem() {
        List<String> movies = new ArrayList<>();
        for (Object o : lists.getAllMovies()) {
            movies.add(((MovieItem) o).name);
        }
        // Ordinary entries stay in, while the ones named with XXX must be missing from both lists.
        assertTrue(movies.contains("Steel Runner"));
        assertFalse(movies.contains("Velvet Night XXX"));
        List<String> live = new ArrayList<>();
        for (Object o : lists.getFilteredLiveStreams()) {
            live.add(((LiveStreamItem) o).name);
        }
        assertTrue(live.contains("Sport Arena"));
        assertFalse(live.contains("Night Lounge XXX"));
        // The adult category itself still lists its channels (behind the unlock).
        assertEquals(2, lists.getLiveStreamsByCategory("3").size());
    }
}
