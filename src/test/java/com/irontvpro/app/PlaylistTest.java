/*
 * Checks PlaylistActivity with no sign-in, seeding its state straight into the
 * APPLICATION_ID_sp_lantevik preferences before the screen is built. commit() writes the values
 * synchronously, so they are in place when setup() runs onCreate. One test shows the name from
 * any_name as "User: Family" and expects the live and movie buttons to start LiveTvActivity and
 * MovieActivity with pageType "playlist". The other turns shimmering_home off and expects both
 * shimmer views to be GONE.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lantevik.streambox.activity.PlaylistActivity;

/**
 * The playlist, single-URL and local-video screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void playlistHomeOpensLiveAndMoviesOfThePlaylist() {
        // login_type "playlist" and any_name are the two keys the home screen reads for its mode
        // and title here.
        app().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                .putString("login_type", "playlist").putString("any_name", "Family").commit();
        PlaylistActivity a = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        assertEquals("User: Family",
                ((TextView) a.findViewById(R.id.tv_user_name)).getText().toString());

        // Each button is followed by its own getNextStartedActivity, so each intent is matched to
        // the click just made.
        a.findViewById(R.id.select_live).performClick();
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals("lantevik.streambox.activity.LiveTvActivity", live.getComponent().getClassName());
        assertEquals("playlist", live.getStringExtra("pageType"));

        a.findViewById(R.id.select_movie).performClick();
        Intent movie = shadowOf(a).getNextStartedActivity();
        assertEquals("lantevik.streambox.activity.MovieActivity", movie.getComponent().getClassName());
        assertEquals("playlist", movie.getStringExtra("pageType"));
    }

    @Test
    public void playlistHomeHidesShimmersWhenTheSettingIsOff() {
        // Only shimmering_home is written, so the hidden shimmers depend on this key alone.
        app().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                .putBoolean("shimmering_home", false).commit();
        PlaylistActivity a = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.shimmer_view_live).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.shimmer_view_movie).getVisibility());
    }
}
