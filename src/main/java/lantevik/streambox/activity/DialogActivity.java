/*
 * Launch screen, shown in landscape, that reads the "from" extra. For "upgrade", "developer",
 * "vpn" or "maintenance" it shows a blocking dialog; for any other value it moves on to the next
 * screen. All four dialogs are built the same way: any dialog already held in the static
 * DialogHolder slot is dismissed, a new one is inflated from dialog_app, its icon is rotated with
 * an end action, its texts and button listeners are set, and after show() its window is widened to
 * full width. openNextScreen chooses between the home screen and player selection from the saved
 * login_type, first_open and autologin preferences, and on every path but one it waits two seconds
 * first.
 */
package lantevik.streambox.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.theme.ColorUtils;

import com.irontvpro.app.R;

import java.util.Objects;

import unnamed.ActivityUtils;
import unnamed.AnimationEndAction;
import unnamed.BaseActivity;
import unnamed.DialogButtonListener;
import unnamed.DialogCloseListener;
import unnamed.DialogDismissListener;
import unnamed.DialogHolder;
import unnamed.DialogUtils;
import unnamed.CallbackAdapter;
import unnamed.SystemBarsPaddingListener;
import unnamed.ThemeUtils;

public class DialogActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());

        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        // The background comes from the current theme, and the version label appends a fixed " 7"
        // to the localized version word.
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        TextView tv_version = findViewById(R.id.tv_version);
        tv_version.setTextColor(ColorUtils.colorTitleSub(this));
        tv_version.setText(getString(R.string.version) + " 7");

        String from = getIntent().getStringExtra("from");
        // A missing "from" extra makes requireNonNull throw a NullPointerException here, so a null
        // value never reaches the switch.
        Objects.requireNonNull(from);
        switch (from) {
            // The upgrade dialog is the only one of the four whose Yes button stays visible,
            // labelled do_it_now and wired to DialogButtonListener 6. Its close button and Cancel
            // go through a DialogCloseListener wrapping one shared DialogDismissListener.
            case "upgrade":
                DialogDismissListener dismissListener = new DialogDismissListener(this, 15);
                // The dialog is skipped when the activity is already finishing, because a Dialog
                // cannot be shown for an activity that is going away.
                if (!isFinishing()){

                    // DialogHolder.dialog is one static slot, so any earlier dialog is dismissed
                    // and cleared before a new one takes its place; at most one is held at a time.
                    if (DialogHolder.dialog != null) {
                        DialogHolder.dismiss();
                        DialogHolder.dialog = null;
                    }
                    DialogHolder.dialog = new Dialog(this);
                    // requestWindowFeature has to be called before setContentView, otherwise the
                    // framework throws.
                    DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DialogHolder.dialog.setContentView(R.layout.dialog_app);

                    final ImageView iv_dialog_icon = DialogHolder.dialog.findViewById(R.id.iv_dialog_icon);
                    iv_dialog_icon.setImageResource(R.drawable.ic_error);
                    // The icon rotates 10 degrees over 300 ms, then an AnimationEndAction runs
                    // with a per-dialog index; the four dialogs pass 12, 0, 1 and 2.
                    iv_dialog_icon.animate().rotation(10f).setDuration(300)
                            .withEndAction(new AnimationEndAction(iv_dialog_icon,
                                    12));

                    TextView mTitle = DialogHolder.dialog.findViewById(R.id.tv_dialog_title);
                    mTitle.setText(R.string.upgrade);

                    TextView tv_dialog_msg = DialogHolder.dialog.findViewById(R.id.tv_dialog_msg);
                    tv_dialog_msg.setText(R.string.its_time_to_upgrade);

                    TextView mSecondTitle = DialogHolder.dialog.findViewById(R.id.tv_dialog_title_sub);
                    mSecondTitle.setVisibility(View.VISIBLE);
                    mSecondTitle.setText(R.string.upgrade);

                    DialogHolder.dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new DialogCloseListener(dismissListener, 0));

                    TextView mExit = DialogHolder.dialog.findViewById(R.id.tv_dialog_no);
                    mExit.setText(R.string.cancel);
                    mExit.setOnClickListener(new DialogCloseListener(dismissListener, 1));
                    TextView mYes = DialogHolder.dialog.findViewById(R.id.tv_dialog_yes);
                    mYes.setText(R.string.do_it_now);
                    mYes.setOnClickListener(new DialogButtonListener(this, 6));

                    // The transparent window background lets the dialog_app layout draw its own
                    // shape.
                    DialogUtils.setWindowBackground(DialogHolder.dialog,
                            android.R.color.transparent);
                    // The animation style is set before show() so that it applies when the dialog
                    // appears.
                    DialogHolder.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                    DialogHolder.dialog.show();
                    // Runs after show(): the width fills the screen and the height wraps the
                    // content.
                    Window window = DialogHolder.dialog.getWindow();
                    if (window != null) {
                        window.setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                }
                break;
            // The developer dialog has a single action: Yes and the divider bar are hidden, and
            // close and the try_again_later button use DialogButtonListener indices 0 and 1.
            case "developer":
                if (!isFinishing()){
                    if (DialogHolder.dialog != null) {
                        DialogHolder.dismiss();
                        DialogHolder.dialog = null;
                    }
                    DialogHolder.dialog = new Dialog(this);
                    DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DialogHolder.dialog.setContentView(R.layout.dialog_app);

                    final ImageView iv_dialog_icon = DialogHolder.dialog.findViewById(R.id.iv_dialog_icon);
                    iv_dialog_icon.setImageResource(R.drawable.ic_error);
                    iv_dialog_icon.animate().rotation(10f).setDuration(300)
                            .withEndAction(new AnimationEndAction(iv_dialog_icon,
                                    0));

                    TextView mTitle = DialogHolder.dialog.findViewById(R.id.tv_dialog_title);
                    mTitle.setText(R.string.developer_mode);

                    TextView tv_dialog_msg = DialogHolder.dialog.findViewById(R.id.tv_dialog_msg);
                    tv_dialog_msg.setText(R.string.turn_off_developer_mode);

                    TextView mSecondTitle = DialogHolder.dialog.findViewById(R.id.tv_dialog_title_sub);
                    mSecondTitle.setVisibility(View.VISIBLE);
                    mSecondTitle.setText(R.string.developer_mode);

                    DialogHolder.dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new DialogButtonListener(this, 0));

                    TextView mExit = DialogHolder.dialog.findViewById(R.id.tv_dialog_no);
                    mExit.setText(R.string.try_again_later);
                    mExit.setOnClickListener(new DialogButtonListener(this, 1));
                    TextView mYes = DialogHolder.dialog.findViewById(R.id.tv_dialog_yes);
                    mYes.setVisibility(View.GONE);
                    DialogHolder.dialog.findViewById(R.id.vw_dialog_bar).setVisibility(View.GONE);

                    DialogUtils.setWindowBackground(DialogHolder.dialog,
                            android.R.color.transparent);
                    DialogHolder.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                    DialogHolder.dialog.show();
                    Window window = DialogHolder.dialog.getWindow();
                    if (window != null) {
                        window.setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                }
                break;
            // The vpn case shows the sniffing-detected texts. Its close and Cancel buttons use
            // DialogButtonListener indices 2 and 3, and Yes and the divider bar are hidden.
            case "vpn":
                if (!isFinishing()){
                    if (DialogHolder.dialog != null) {
                        DialogHolder.dismiss();
                        DialogHolder.dialog = null;
                    }
                    DialogHolder.dialog = new Dialog(this);
                    DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DialogHolder.dialog.setContentView(R.layout.dialog_app);

                    final ImageView iv_dialog_icon = DialogHolder.dialog.findViewById(R.id.iv_dialog_icon);
                    iv_dialog_icon.setImageResource(R.drawable.ic_error);
                    iv_dialog_icon.animate().rotation(10f).setDuration(300)
                            .withEndAction(new AnimationEndAction(iv_dialog_icon,
                                    1));

                    TextView mTitle = DialogHolder.dialog.findViewById(R.id.tv_dialog_title);
                    mTitle.setText(R.string.sniffing_detected);

                    TextView tv_dialog_msg = DialogHolder.dialog.findViewById(R.id.tv_dialog_msg);
                    tv_dialog_msg.setText(R.string.turn_off_all_sniffers_tools);

                    TextView mSecondTitle = DialogHolder.dialog.findViewById(R.id.tv_dialog_title_sub);
                    mSecondTitle.setVisibility(View.VISIBLE);
                    mSecondTitle.setText(R.string.sniffing_detected);

                    DialogHolder.dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new DialogButtonListener(this, 2));

                    TextView mExit = DialogHolder.dialog.findViewById(R.id.tv_dialog_no);
                    mExit.setText(R.string.cancel);
                    mExit.setOnClickListener(new DialogButtonListener(this, 3));
                    TextView mYes = DialogHolder.dialog.findViewById(R.id.tv_dialog_yes);
                    mYes.setVisibility(View.GONE);
                    DialogHolder.dialog.findViewById(R.id.vw_dialog_bar).setVisibility(View.GONE);

                    DialogUtils.setWindowBackground(DialogHolder.dialog,
                            android.R.color.transparent);
                    DialogHolder.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                    DialogHolder.dialog.show();
                    Window window = DialogHolder.dialog.getWindow();
                    if (window != null) {
                        window.setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                }
                break;
            // The maintenance case uses a different subtitle from its title. Its close and Cancel
            // buttons use indices 4 and 5, and Yes and the divider bar are hidden.
            case "maintenance":
                if (!isFinishing()){
                    if (DialogHolder.dialog != null) {
                        DialogHolder.dismiss();
                        DialogHolder.dialog = null;
                    }
                    DialogHolder.dialog = new Dialog(this);
                    DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DialogHolder.dialog.setContentView(R.layout.dialog_app);

                    final ImageView iv_dialog_icon = DialogHolder.dialog.findViewById(R.id.iv_dialog_icon);
                    iv_dialog_icon.setImageResource(R.drawable.ic_error);
                    iv_dialog_icon.animate().rotation(10f).setDuration(300)
                            .withEndAction(new AnimationEndAction(iv_dialog_icon
                                    , 2));

                    TextView mTitle = DialogHolder.dialog.findViewById(R.id.tv_dialog_title);
                    mTitle.setText(R.string.maintenance);

                    TextView tv_dialog_msg = DialogHolder.dialog.findViewById(R.id.tv_dialog_msg);
                    tv_dialog_msg.setText(R.string.we_are_performing_scheduled);

                    TextView mSecondTitle = DialogHolder.dialog.findViewById(R.id.tv_dialog_title_sub);
                    mSecondTitle.setVisibility(View.VISIBLE);
                    mSecondTitle.setText(R.string.temporarily_down_for_maintenance);

                    DialogHolder.dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new DialogButtonListener(this, 4));

                    TextView mExit = DialogHolder.dialog.findViewById(R.id.tv_dialog_no);
                    mExit.setText(R.string.cancel);
                    mExit.setOnClickListener(new DialogButtonListener(this, 5));
                    TextView mYes = DialogHolder.dialog.findViewById(R.id.tv_dialog_yes);
                    mYes.setVisibility(View.GONE);
                    DialogHolder.dialog.findViewById(R.id.vw_dialog_bar).setVisibility(View.GONE);

                    DialogUtils.setWindowBackground(DialogHolder.dialog,
                            android.R.color.transparent);
                    DialogHolder.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                    DialogHolder.dialog.show();
                    Window window = DialogHolder.dialog.getWindow();
                    if (window != null) {
                        window.setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                }
                break;
            // Any other value, including an empty string, skips the dialogs and routes on.
            default:
                openNextScreen();
                break;
        }
    }

    // Route to the next screen based on the saved login type
    public final void openNextScreen() {
        new CallbackAdapter(this);
        // login_type defaults to "none", which falls through to the final else branch and leads to
        // player selection.
        SharedPreferences prefs = getSharedPreferences("APPLICATION_ID_sp_lantevik", MODE_PRIVATE);
        if (prefs.getString("login_type","none").equals("single_stream")){
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted with a 2 second delay; this activity is not finished on this path. Back within
            // the delay finishes it, and then nothing opens.
            handler.postDelayed(() -> {
                // App Home
                if (!isFinishing()) ThemeUtils.openHome(this);
            }, 2000L);
        } else if (prefs.getString("login_type","none").equals("one_ui")
                || prefs.getString("login_type","none").equals("stream")) {
            // On "one_ui" or "stream", player selection is shown when first_open is still true (it
            // defaults to true) or when autologin is off. Example: first_open false and autologin
            // true open home immediately, without a delay and without finishing this activity.
            if (prefs.getBoolean("first_open", true)) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    // Go to player selection
                    launchSelectPlayer(DialogActivity.this);
                }, 2000L);
            } else if (!prefs.getBoolean("autologin", false)) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    // Go to player selection
                    launchSelectPlayer(DialogActivity.this);
                }, 2000L);
            } else {
                // App Home
                ThemeUtils.openHome(this);
            }
        } else {
            // Any other login_type, such as a missing one, goes to player selection after the same
            // 2 second delay.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                // Go to player selection
                launchSelectPlayer(DialogActivity.this);
            }, 2000L);
        }
    }

    /**
     * Clears activities above any existing player selection and finishes this one, so Back does
     * not return here. Once Back has finished this one, nothing opens.
     */
    public static void launchSelectPlayer(DialogActivity context) {
        if (context.isFinishing()) return;
        Intent intent = new Intent(context, SelectPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", "");
        context.startActivity(intent);
        context.finish();
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity, and the delayed tasks already posted then find it finishing
        // and open nothing. Every other key falls through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
