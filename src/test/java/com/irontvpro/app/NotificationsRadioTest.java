/*
 * Delivers two notifications through PermissionManager into AppState.notifyList. The test then
 * opens them from a playlist home via its notifications button. NotificationsActivity lists both
 * and stores how many have been seen under "notify_seen". Tapping a row records its index in
 * AdConfig.notificationPosition and opens NotificationsWebActivity with that notification's title.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lantevik.streambox.activity.NotificationsActivity;
import lantevik.streambox.activity.NotificationsWebActivity;
import lantevik.streambox.activity.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdConfig;
import unnamed.AppState;
import unnamed.PermissionManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsRadioTest {

    @Test
    public void deliveredNotificationIsListedSeenAndOpens() {
        // notifyList is static and could keep entries from earlier tests, so it is emptied first.
        AppState.notifyList.clear();
        PermissionManager.getInstance().deliver("Old", "first", "");
        PermissionManager.getInstance().deliver("New", "second", "http://127.0.0.1/page");

        RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", 0).edit()
                .putString("login_type", "playlist").putString("any_name", "Family").commit();
        PlaylistActivity home = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        home.findViewById(R.id.iv_notifications).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), open.getComponent().getClassName());

        NotificationsActivity act = Robolectric.buildActivity(NotificationsActivity.class, open).setup().get();
        RecyclerView rv = act.findViewById(R.id.rv_notifications);
        // An unspecified measure followed by a 1000×1000 layout creates view holders for both
        // rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Opening the list records 2 as the number of notifications seen.
        assertEquals(2, act.getSharedPreferences("notify_seen", 0).getInt("count", 0));

        // The list shows the newest first, so "Old", delivered first, sits at position 1.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, AdConfig.notificationPosition);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(NotificationsWebActivity.class.getName(), next.getComponent().getClassName());
        NotificationsWebActivity page = Robolectric.buildActivity(NotificationsWebActivity.class, next).setup().get();
        assertEquals("Old", ((TextView) page.findViewById(R.id.tv_page_title)).getText().toString());
    }
}
