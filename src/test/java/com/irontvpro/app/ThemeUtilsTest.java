/*
 * Checks that ThemeUtils.openHome starts the home saved as is_theme and sets each AppState refresh
 * flag from that list's saved date. The flags are text, "1" for download and "0" for none.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppState;
import unnamed.ThemeUtils;

/**
 * Opening an Xtream home marks for download the lists older than the automation interval.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {

    @Test
    public void openHomeMarksListsOlderThanTheAutomationInterval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long now = System.currentTimeMillis();
        // The lists are 3 h, 1 h and 3 h old, with add_data 2. The expected flags fit an interval
        // between one and three hours: live, at three hours, is marked "1" and movies, at one
        // hour, stay "0". Series are also three hours old but stay "0" because auto_update_series
        // is false.
        activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                .putString("login_type", "one_ui")
                .putInt("is_theme", 6)
                .putInt("add_data", 2)
                .putString("date_tv", String.valueOf(now - 3 * 3600000L))
                .putString("date_movies", String.valueOf(now - 3600000L))
                .putString("date_series", String.valueOf(now - 3 * 3600000L))
                .putBoolean("auto_update_series", false)
                .commit();

        ThemeUtils.openHome(activity);

        // is_theme 6 opens ChristmasActivity, the same index the theme table in ThemeHomesTest
        // gives it.
        assertEquals("lantevik.streambox.activity.ui.ChristmasActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", AppState.liveRefresh);
        assertEquals("0", AppState.movieRefresh);
        assertEquals("0", AppState.seriesRefresh);
    }
}
