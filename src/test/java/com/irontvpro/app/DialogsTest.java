/*
 * Opens each dialog through Dialogs' static methods, takes it from ShadowDialog.getLatestDialog,
 * clicks its buttons by id and idles the main looper, so that click handlers and any work they
 * post finish before the checks. One-element arrays let the callbacks record what they were given,
 * since a lambda cannot assign a local.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Dialogs;

/**
 * The app's dialogs: the parental unlock dialog opens a locked item only with the password stored
 * in the settings; the logout dialog logs out only on Yes.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void parentalUnlockOpensOnlyWithTheStoredPassword() {
        // Written with commit, which is synchronous, so the password is in the settings file
        // before the dialog compares against it.
        activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", 0).edit().putString("adult_password", "4321").commit();
        // -1 marks that the unlock callback has not run.
        int[] opened = {-1};
        Dialogs.showChildLockDialog(activity, 3, position -> opened[0] = position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.et_password_adult);

        // A wrong password must neither call back nor close the dialog, so the same dialog can be
        // retried below.
        password.setText("1111");
        dialog.findViewById(R.id.tv_unlock_adult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, opened[0]);
        assertTrue(dialog.isShowing());

        password.setText("4321");
        dialog.findViewById(R.id.tv_unlock_adult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, opened[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutOnlyOnYes() {
        boolean[] loggedOut = {false};
        Dialogs.showLogoutDialog(activity, () -> loggedOut[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loggedOut[0]);
        assertFalse(dialog.isShowing());

        // No closed the first dialog, so the second call makes a new one, which is fetched again.
        Dialogs.showLogoutDialog(activity, () -> loggedOut[0] = true);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loggedOut[0]);
        assertFalse(dialog.isShowing());
    }
}
