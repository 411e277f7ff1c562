/*
 * Checks the sign-in chooser SelectPlayerActivity. Boolean flags in the app's preference file
 * decide which login tiles it lists, and a tile starts SignInActivity with a "from" extra that
 * names the login kind. The terms link opens WebActivity on the page that
 * StandInSession.loadConfiguration configures, and back asks for confirmation before finishing.
 * Preferences and configuration are written before the activity is built, because the list and the
 * link are read during setup.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lantevik.streambox.activity.SelectPlayerActivity;
import lantevik.streambox.activity.SignInActivity;
import lantevik.streambox.activity.WebActivity;

/**
 * The sign-in chooser lists the logins the configuration enables (plus users and downloads) and a
 * tile opens its sign-in screen; its terms link and back.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPlayerTest {
    @Test
    public void enabledLoginsAreListedAndATileOpensItsSignIn() {
        // commit writes synchronously, so the flags are in place when the activity is created;
        // with select_stream false that tile is left out and the two enabled logins remain.
        RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit()
                .putBoolean("select_xui", true).putBoolean("select_stream", false).putBoolean("select_playlist", true)
                .commit();
        SelectPlayerActivity a = Robolectric.buildActivity(SelectPlayerActivity.class).setup().get();
        RecyclerView tiles = a.findViewById(R.id.rv_list);
        // Laid out at 1280x720 so that the view holders exist for
        // findViewHolderForAdapterPosition.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1280, 720);
        // Xtream codes, M3U playlist, users, downloads.
        assertEquals(4, tiles.getAdapter().getItemCount());

        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // Position 0, the Xtream codes tile, passes "xtream" to the sign-in screen.
        assertEquals("xtream", next.getStringExtra("from"));
    }

    @Test
    public void termsOpenTheConfiguredPageAndBackAsksWhetherToLeave() throws Exception {
        StandInSession.loadConfiguration();
        SelectPlayerActivity a = Robolectric.buildActivity(SelectPlayerActivity.class).setup().get();
        a.findViewById(R.id.tv_terms).performClick();
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        String url = terms.getStringExtra("web_url");
        // The URL must point at the local server on whatever port it took, ending in the terms
        // page; the message argument prints the URL on failure.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/pages/terms.html"));
        // A real HTTP request confirms that the page is served with status 200.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());

        // Back goes through the OnBackPressedDispatcher, so the screen's callback shows a
        // confirmation dialog instead of finishing; only the yes button finishes it.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        assertTrue(a.isFinishing());
    }
}
