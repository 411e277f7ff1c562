/*
 * Tests the app's start as the manifest defines it: startLauncher resolves the MAIN/LAUNCHER
 * activity through the package manager and builds it, and awaitErrorDialog pumps the main looper
 * until LauncherActivity.errorDialog is showing. The licence.url system property points the
 * licence check at LicenceServer; without it the check fails with a connection error, and tearDown
 * clears the property and stops the server after each test. visibleTexts collects what a user
 * would read from the launcher window and from every dialog still showing. One further test builds
 * ProgressBarView alone and checks that its lock dialog finishes the activity.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import licence.LicenceServer;

/**
 * The start as a device makes it: the manifest's launcher activity, the licence check against the
 * stand-in licence server, and what the screen shows. README: the start command runs
 * launcherShowsLicenceRefusal and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        System.clearProperty("licence.url");
        LicenceServer.stop();
    }

    @Test
    public void launcherShowsLicenceRefusal() throws Exception {
        // LicenceServer.start returns the base URL, which the check reads from this property.
        System.setProperty("licence.url", LicenceServer.start());
        Activity launcher = startLauncher();
        awaitErrorDialog(launcher);

        List<String> texts = visibleTexts(launcher.getWindow().getDecorView());
        // Dialogs have their own windows, so their texts are not under the launcher's decor view;
        // only dialogs still showing are added.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) {
                texts.addAll(visibleTexts(shown.getWindow().getDecorView()));
            }
        }
        // Prints every collected text joined by " | ", which is the output the start command
        // displays.
        System.out.println("Screen: " + String.join(" | ", texts));

        assertTrue(texts.contains("IRON TV PRO"));
        // ProgressBarView's lock and the licence check's refusal.
        assertTrue(texts.contains(launcher.getString(R.string.close_app_title)));
        assertTrue(texts.contains("Licence not verified"));
        assertTrue(texts.contains(LicenceServer.REFUSAL));
    }

    @Test
    public void withoutLicenceServerSettingTheCheckFails() throws Exception {
        // licence.url is left unset here, so the check has no server and the dialog carries
        // err_server_not_connected.
        Activity launcher = startLauncher();
        Dialog dialog = awaitErrorDialog(launcher);
        TextView msg = dialog.findViewById(R.id.tv_dialog_msg);
        assertEquals(launcher.getString(R.string.err_server_not_connected), msg.getText().toString());
    }

    @Test
    public void behindTheCheckMaintenanceConfigOpensMaintenanceNotice() throws Exception {
        Activity launcher = startLauncher();
        awaitErrorDialog(launcher);
        // Stored once the check has failed, then openMainScreen is called directly, so the
        // maintenance branch runs without passing the licence check.
        launcher.getSharedPreferences("APPLICATION_ID_sp_lantevik", 0).edit()
                .putBoolean("is_maintenance", true).commit();
        ((lantevik.streambox.activity.LauncherActivity) launcher).openMainScreen();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals("lantevik.streambox.activity.DialogActivity", next.getComponent().getClassName());
        assertEquals("maintenance", next.getStringExtra("from"));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void progressBarViewLocksAppWithoutVerifiedLicence() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the view is built, because the lock dialog is already shown by
        // the time the constructor returns, as the next line reads it.
        activity.setTheme(R.style.AppTheme);
        new androidx.nemosofts.material.ProgressBarView(activity);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertNotNull(lock);
        assertTrue(lock.isShowing());
        // The dialog's cancel action is expected to finish the host activity.
        lock.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Resolves MAIN/LAUNCHER from the manifest and starts that activity. */
    private static Activity startLauncher() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity in the manifest", info);
        // Class.forName returns an untyped Class; the cast lets buildActivity take it, and a name
        // that is not an Activity would fail only when it is built.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // Setting the class name makes the intent explicit while keeping the MAIN action and
        // LAUNCHER category, as a device launcher sends them.
        return Robolectric.buildActivity(type, main.setClassName(pkg, info.activityInfo.name)).setup().get();
    }

    /** Runs the main looper until the launcher shows its error dialog (at most 20 s). */
    private static Dialog awaitErrorDialog(Activity launcher) throws InterruptedException {
        // Up to 200 rounds of idle then a 100 ms sleep, about 20 s; the licence check answers on
        // another thread and the dialog appears only after its result is run on the main looper.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ((lantevik.streambox.activity.LauncherActivity) launcher).errorDialog;
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(100);
        }
        // Fails the test with a message instead of returning null to the caller.
        throw new AssertionError("no error dialog shown");
    }

    private static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE drops its whole subtree, so texts inside a hidden or gone
        // group are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped; the walk is depth-first, with a view's own text before its
        // children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
