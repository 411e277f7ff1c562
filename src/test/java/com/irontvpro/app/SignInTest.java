/*
 * Checks what ProfileActivity shows for a stored session: session writes the name, expiry and
 * status into the app's shared preferences, and only then is the activity built, so it reads them
 * on setup. One case has an expiry a month ahead and the other an expiry already past.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lantevik.streambox.activity.ProfileActivity;

/**
 * The account screens: sign-in, saved accounts, profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The expiry is stored as a string of Unix seconds, not milliseconds, and commit writes
     * synchronously, so the values are in place before the activity is built on the next line of
     * each test.
     */
    private static void session(String name, long expSeconds, String status) {
        RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                .putString("any_name", name)
                .putString("exp_date", String.valueOf(expSeconds))
                .putString("status", status)
                .commit();
    }

    /**
     * Casts without checking, so an id that names anything other than a TextView throws
     * ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsNameDaysLeftAndStatus() {
        // Now in seconds plus 30 × 86400 plus 600: ten extra minutes keep the expiry beyond a full
        // 30 days while the test runs, and the assertion below expects exactly "30".
        session("Living room", System.currentTimeMillis() / 1000L + 30L * 86400L + 600L, "Active");
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Living room", text(a, R.id.tv_profile_name));
        assertEquals("30", text(a, R.id.tv_days_left));
        assertEquals("days left", text(a, R.id.tv_days_label));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_active).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_active_none).getVisibility());
    }

    @Test
    public void profileOfExpiredAccountShowsExpiredAndItsStatus() {
        // Three days in the past: the count is expected to stop at "0" rather than go negative,
        // and the day label switches to "Expired".
        session("Old line", System.currentTimeMillis() / 1000L - 3L * 86400L, "Expired");
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("0", text(a, R.id.tv_days_left));
        assertEquals("Expired", text(a, R.id.tv_days_label));
        assertEquals(View.GONE, a.findViewById(R.id.tv_active).getVisibility());
        assertEquals("Expired", text(a, R.id.tv_active_none));
    }
}
