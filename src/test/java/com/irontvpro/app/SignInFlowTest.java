/*
 * Exercises sign-in against StandInServer by typed credentials in SignInActivity, an intent handed
 * to GetActivity, saved accounts in UsersListActivity, activation codes, device codes, trial
 * accounts, the DNS lists from the loaded configuration, and logout from the home menu. setUp
 * installs KeyStoreStandIn, starts the server and reports internet capability on the active
 * network. Requests run off the main thread. awaitStart polls the main looper until another
 * activity was started or a toast was shown, and returns null in the toast case, which is how a
 * refusal is told from success. Outcomes are read from the preference file and from
 * NemoDatabaseHelper's users table.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import keystore.KeyStoreStandIn;
import lantevik.streambox.activity.GetActivity;
import lantevik.streambox.activity.SignInActivity;
import lantevik.streambox.activity.SignInCodeActivity;
import lantevik.streambox.activity.SignInDeviceActivity;
import lantevik.streambox.activity.TrialAccountActivity;
import lantevik.streambox.activity.UsersListActivity;
import lantevik.streambox.activity.ui.VibeUIActivity;
import standin.StandInServer;
import unnamed.DialogHolder;
import unnamed.NemoDatabaseHelper;
import unnamed.UserAccount;

/**
 * Sign-in against the stand-in panel (users demo/demo active, expired/expired), the admin panel's DNS lists
 * and the saved accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {
    /**
     * StandInServer's base URL, set in setUp and typed in as the server address.
     */
    private String base;

    @Before
    public void setUp() {
        // Installed before any activity or database is created.
        KeyStoreStandIn.install();
        base = StandInServer.start();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network is given internet capability so that the connectivity manager reports
        // access.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
    }

    /**
     * "from" selects the login kind; "xtream" and "stream" lead to different stored login types.
     */
    private static SignInActivity signIn(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    }

    /**
     * The fields are display name, user, password and server URL; the URL is left empty when a DNS
     * entry supplies the server.
     */
    private static void fill(SignInActivity a, String name, String user, String pass, String url) {
        ((EditText) a.findViewById(R.id.et_any_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) a.findViewById(R.id.et_login_password)).setText(pass);
        ((EditText) a.findViewById(R.id.et_url)).setText(url);
    }

    /** Runs the main looper until the background request has answered (the add spinner is gone). */
    private static void awaitAnswer(Activity a, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 25 ms real sleep plus a looper drain, about 5 seconds; on timeout it
        // returns and leaves the check to the caller.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The intent is kept in a one-element array because a lambda cannot assign a local.
     * getNextStartedActivity removes the intent, so it is captured the moment it appears. The
     * result is null when a toast came first, or on timeout.
     */
    private static Intent awaitStart(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        awaitAnswer(a, () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    @Test
    public void rightPasswordSavesAccountEncryptedAndOpensHome() throws Exception {
        SignInActivity a = signIn("xtream");
        fill(a, "Living room", "demo", "demo", base);
        a.findViewById(R.id.ll_btn_add).performClick();
        Intent home = awaitStart(a);

        assertNotNull(home);
        // An xtream sign-in opens VUIActivity and stores login_type "one_ui", while the saved
        // account's type is "xui".
        assertEquals("lantevik.streambox.activity.ui.VUIActivity", home.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("one_ui", prefs().getString("login_type", ""));
        assertEquals("Active", prefs().getString("status", ""));
        NemoDatabaseHelper db = new NemoDatabaseHelper(a);
        UserAccount saved = db.getUsers().get(0);
        assertEquals("demo", saved.userName);
        // The stored URL gains a trailing slash.
        assertEquals(base + "/", saved.userUrl);
        assertEquals("xui", saved.userType);
        // The raw columns show that name and password are stored encrypted: neither equals the
        // typed "demo", though getUsers returns them decrypted.
        try (Cursor c = db.database.query("users", new String[]{"user_name", "user_pass"}, null, null, null, null, null)) {
            c.moveToFirst();
            assertNotEquals("demo", c.getString(0));
            assertNotEquals("demo", c.getString(1));
        }
        // The username preference is encrypted too and decrypts with the database's cipher.
        assertEquals("demo", db.cipher.decrypt(prefs().getString("username", "")));
    }

    @Test
    public void streamSignInSetsStreamLoginType() throws Exception {
        SignInActivity a = signIn("stream");
        fill(a, "Stream", "demo", "demo", base);
        a.findViewById(R.id.ll_btn_add).performClick();
        assertNotNull(awaitStart(a));
        // A stream sign-in stores "stream" both as login_type and as the account type.
        assertEquals("stream", prefs().getString("login_type", ""));
        assertEquals("stream", new NemoDatabaseHelper(a).getUsers().get(0).userType);
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingSaved() throws Exception {
        SignInActivity a = signIn("xtream");
        fill(a, "Living room", "demo", "wrong", base);
        a.findViewById(R.id.ll_btn_add).performClick();
        // A refusal shows a toast, saves no account and leaves login_type unset, so the default
        // "none" comes back.
        assertNull(awaitStart(a));
        assertEquals(a.getString(R.string.account_rejected_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(new NemoDatabaseHelper(a).getUsers().isEmpty());
        assertEquals("none", prefs().getString("login_type", "none"));
    }

    @Test
    public void expiredLineIsNotSignedIn() throws Exception {
        SignInActivity a = signIn("xtream");
        fill(a, "Old", "expired", "expired", base);
        a.findViewById(R.id.ll_btn_add).performClick();
        assertNull(awaitStart(a));
        assertEquals(a.getString(R.string.account_expired_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginHandedInByIntentSignsInOrSaysWhy() throws Exception {
        // The shared intent holds every field except the password; each activity gets a copy with
        // its own password.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GetActivity.class)
                .putExtra("login_type", "xtream").putExtra("user_name", "demo").putExtra("user_url", base);
        GetActivity wrong = Robolectric.buildActivity(GetActivity.class, new Intent(in).putExtra("user_pass", "wrong")).setup().get();
        assertNull(awaitStart(wrong));
        assertEquals(wrong.getString(R.string.account_rejected_msg), ShadowToast.getTextOfLatestToast());

        GetActivity right = Robolectric.buildActivity(GetActivity.class, new Intent(in).putExtra("user_pass", "demo")).setup().get();
        // Polls for the started activity directly, because the first screen's toast is still the
        // latest one and awaitStart would return null at once.
        Intent home = null;
        for (int i = 0; i < 200 && home == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(right).getNextStartedActivity();
        }
        assertEquals("lantevik.streambox.activity.ui.VUIActivity", home.getComponent().getClassName());
        assertEquals("one_ui", prefs().getString("login_type", ""));
        assertEquals("demo", new NemoDatabaseHelper(right).getUsers().get(0).userName);
    }

    @Test
    public void menuLogoutEndsTheSessionAndKeepsTheAccount() throws Exception {
        SignInActivity a = signIn("xtream");
        fill(a, "Living room", "demo", "demo", base);
        a.findViewById(R.id.ll_btn_add).performClick();
        // peekNextStartedActivity leaves the intent in place for the assertion's
        // getNextStartedActivity; the latest toast text serves as the failure message. Up to 200
        // rounds of 100 ms.
        for (int i = 0; i < 200 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ShadowToast.getTextOfLatestToast(), shadowOf(a).getNextStartedActivity());
        // The homes count frames with a callback that posts itself again.
        ShadowChoreographer.setPaused(true);
        VibeUIActivity home = Robolectric.buildActivity(VibeUIActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_menu).performClick();
        RecyclerView menu = DialogHolder.dialog.findViewById(R.id.rv_dialog);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1280, 720);
        // Position 1 of the menu dialog is the logout entry, clicked on its rl_setting view and
        // then confirmed with yes.
        menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_setting).performClick();
        DialogHolder.dialog.findViewById(R.id.tv_dialog_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Logout starts UsersListActivity, resets login_type and autologin, and keeps the saved
        // account.
        assertEquals(UsersListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("none", prefs().getString("login_type", "none"));
        assertEquals(false, prefs().getBoolean("autologin", true));
        assertEquals(1, new NemoDatabaseHelper(home).getUsers().size());
    }

    @Test
    public void emptyFieldShowsItsMessageAndSendsNothing() {
        SignInActivity a = signIn("xtream");
        // With an empty user name, the field gets its error and iv_add stays visible, so no
        // request began.
        fill(a, "Living room", "", "demo", base);
        a.findViewById(R.id.ll_btn_add).performClick();
        EditText user = a.findViewById(R.id.et_user_name);
        assertEquals(a.getString(R.string.err_enter_user_name), String.valueOf(user.getError()));
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        SignInActivity a = signIn("xtream");
        EditText password = a.findViewById(R.id.et_login_password);
        // Each tap toggles the password: the first shows it through
        // HideReturnsTransformationMethod, the second hides it again with
        // PasswordTransformationMethod.
        a.findViewById(R.id.iv_visibility).performClick();
        assertTrue(password.getTransformationMethod() instanceof android.text.method.HideReturnsTransformationMethod);
        a.findViewById(R.id.iv_visibility).performClick();
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
    }

    @Test
    public void backAsksWhetherToLeave() {
        SignInActivity a = signIn("xtream");
        a.getOnBackPressedDispatcher().onBackPressed();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void unreachableServerSaysSo() throws Exception {
        SignInActivity a = signIn("xtream");
        // Nothing answers at port 1 on this host, so the request fails and the not-connected toast
        // appears.
        fill(a, "Nowhere", "demo", "demo", "http://127.0.0.1:1");
        a.findViewById(R.id.ll_btn_add).performClick();
        assertNull(awaitStart(a));
        assertEquals(a.getString(R.string.err_server_not_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePanelsDnsListsAreOfferedAndUsedForTheLogin() throws Exception {
        // The loaded configuration supplies both DNS lists read below.
        StandInSession.loadConfiguration();
        NemoDatabaseHelper db = new NemoDatabaseHelper(RuntimeEnvironment.getApplication());
        RecyclerView streamList = signIn("stream").findViewById(R.id.rv_dns);
        // A MeasureSpec of 0 is UNSPECIFIED with size 0; the 1000x100 layout still binds the first
        // two rows read here.
        streamList.measure(0, 0);
        streamList.layout(0, 0, 1000, 100);
        assertEquals("Stand-in Stream", ((TextView) streamList.getChildAt(1).findViewById(R.id.tv_dns)).getText().toString());

        SignInActivity a = signIn("xtream");
        RecyclerView list = a.findViewById(R.id.rv_dns);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100);
        assertEquals("External", ((TextView) list.getChildAt(0).findViewById(R.id.tv_dns)).getText().toString());
        assertEquals("Stand-in XUI", ((TextView) list.getChildAt(1).findViewById(R.id.tv_dns)).getText().toString());

        // Picking the panel's entry hides the URL field, and the login uses that entry's server,
        // saved as base + "/" although the typed URL was empty.
        list.getChildAt(1).performClick();
        assertEquals(View.GONE, a.urlLayout.getVisibility());
        fill(a, "Via DNS", "demo", "demo", "");
        a.findViewById(R.id.ll_btn_add).performClick();
        assertNotNull(awaitStart(a));
        assertEquals(base + "/", db.getUsers().get(0).userUrl);
    }

    @Test
    public void savedAccountOpensHome() throws Exception {
        new NemoDatabaseHelper(RuntimeEnvironment.getApplication()).saveUser(new UserAccount("", "Living room", "demo", "demo", base + "/", "xui"));
        UsersListActivity a = Robolectric.buildActivity(UsersListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv);
        // The users list sets its adapter asynchronously, so the test waits for it.
        awaitAnswer(a, () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 300);
        list.getChildAt(0).performClick();
        Intent home = awaitStart(a);
        assertEquals("lantevik.streambox.activity.ui.VUIActivity", home.getComponent().getClassName());
        // Opening a saved account stores its display name as any_name.
        assertEquals("Living room", prefs().getString("any_name", ""));
    }

    @Test
    public void refusedSavedAccountCanBeDeleted() throws Exception {
        NemoDatabaseHelper db = new NemoDatabaseHelper(RuntimeEnvironment.getApplication());
        // The server refuses the password "changed", so tapping the account shows the rejected
        // dialog. Its cancel button deletes the account and hides the list, which is now empty.
        db.saveUser(new UserAccount("", "Old", "demo", "changed", base + "/", "xui"));
        UsersListActivity a = Robolectric.buildActivity(UsersListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv);
        awaitAnswer(a, () -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 300);
        list.getChildAt(0).performClick();
        awaitAnswer(a, () -> ShadowDialog.getLatestDialog() != null);

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.account_rejected_title), ((TextView) dialog.findViewById(R.id.tv_resume_title)).getText().toString());
        dialog.findViewById(R.id.tv_do_cancel).performClick();
        assertTrue(db.getUsers().isEmpty());
        assertEquals(android.view.View.GONE, list.getVisibility());
    }

    @Test
    public void addOpensTheSignInChoice() {
        UsersListActivity a = Robolectric.buildActivity(UsersListActivity.class).setup().get();
        a.findViewById(R.id.btn_user_add).performClick();
        assertEquals("lantevik.streambox.activity.SelectPlayerActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activationCodeSignsInItsLine() throws Exception {
        SignInCodeActivity a = Robolectric.buildActivity(SignInCodeActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_activation_code)).setText("123456");
        a.findViewById(R.id.ll_btn_add).performClick();
        Intent home = awaitStart(a);
        assertEquals("lantevik.streambox.activity.ui.VUIActivity", home.getComponent().getClassName());
        assertEquals("Activated line", prefs().getString("any_name", ""));
        assertEquals("demo", new NemoDatabaseHelper(a).getUsers().get(0).userName);
    }

    @Test
    public void wrongActivationCodeShowsThePanelsAnswer() throws Exception {
        SignInCodeActivity a = Robolectric.buildActivity(SignInCodeActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_activation_code)).setText("999999");
        a.findViewById(R.id.ll_btn_add).performClick();
        assertNull(awaitStart(a));
        // For 999999 the toast shows the panel's own message text rather than a string resource.
        assertEquals("Invalid activation code", ShadowToast.getTextOfLatestToast());
        assertTrue(new NemoDatabaseHelper(a).getUsers().isEmpty());
    }

    @Test
    public void emptyActivationCodeIsAskedFor() {
        SignInCodeActivity a = Robolectric.buildActivity(SignInCodeActivity.class).setup().get();
        a.findViewById(R.id.ll_btn_add).performClick();
        assertEquals(a.getString(R.string.err_enter_activation_code),
                String.valueOf(((EditText) a.findViewById(R.id.et_activation_code)).getError()));
    }

    @Test
    public void deviceScreenShowsItsCodeAndTheLinesOfThisDevice() throws Exception {
        // "&8".hashCode() is 1234, so the device key sent is the panel's sample 00001234.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "&8");
        // The screen shows its 8-character shortCode, then loads the lines linked to this device
        // into users.
        SignInDeviceActivity a = Robolectric.buildActivity(SignInDeviceActivity.class).setup().get();
        assertEquals(a.shortCode, text(a, R.id.tv_device_id));
        assertEquals(8, a.shortCode.length());
        awaitAnswer(a, () -> !a.users.isEmpty());
        RecyclerView list = a.findViewById(R.id.rv);
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 300);
        assertEquals("Living room", ((TextView) list.getChildAt(0).findViewById(R.id.tv_row_title)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals("lantevik.streambox.activity.ui.VUIActivity", awaitStart(a).getComponent().getClassName());
    }

    @Test
    public void deviceWithoutLinesShowsTheEmptyView() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "unlinked-box");
        SignInDeviceActivity a = Robolectric.buildActivity(SignInDeviceActivity.class).setup().get();
        // An unlinked device id yields no lines, so the fl_empty view is shown.
        awaitAnswer(a, () -> a.findViewById(R.id.fl_empty).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.fl_empty).getVisibility());
        assertTrue(a.users.isEmpty());
    }

    /**
     * ANDROID_ID is set before the screen is built; the add button appearing marks the panel's
     * answer about this device's trial.
     */
    private static TrialAccountActivity trialScreen(String deviceId) throws InterruptedException {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        TrialAccountActivity a = Robolectric.buildActivity(TrialAccountActivity.class).setup().get();
        awaitAnswer(a, () -> a.findViewById(R.id.ll_btn_add).getVisibility() == android.view.View.VISIBLE);
        return a;
    }

    @Test
    public void trialIsCreatedOnceAndSignsIn() throws Exception {
        TrialAccountActivity a = trialScreen("trialbox1");
        // The user name shown is derived from the device id set above, and the same name is saved
        // as the account.
        assertEquals("WIXOSTRIALBOX1", text(a, R.id.tv_user_name));
        assertEquals(a.getString(R.string.create_trial_account), text(a, R.id.tv_login_text));
        a.findViewById(R.id.ll_btn_add).performClick();
        Intent home = awaitStart(a);
        assertEquals("lantevik.streambox.activity.ui.VUIActivity", home.getComponent().getClassName());
        assertEquals("WIXOSTRIALBOX1", new NemoDatabaseHelper(a).getUsers().get(0).userName);

        // The panel keeps the device's trial: the next visit offers to log in, not to create.
        TrialAccountActivity again = trialScreen("trialbox1");
        assertEquals(a.getString(R.string.login_trial_account), text(again, R.id.tv_login_text));
    }

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
