/*
 * Lists saved user accounts in a horizontal strip and reports account problems. onCreate sets up
 * the theme, the add button and the RecyclerView, then starts CategoryLoadTask to fill users.
 * removeDuplicates collapses accounts that share user name, password and URL. updateEmptyState
 * hides the strip when users is empty. showAccountDialog replaces the shared DialogHolder dialog
 * with an expired or rejected notice that offers Cancel or Delete, and the back key opens the exit
 * dialog.
 */
package lantevik.streambox.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.ActivityUtils;
import unnamed.ApiTask;
import unnamed.BackClickListener;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.CategoryLoadTask;
import unnamed.SharedDialogClickListener;
import unnamed.DialogHolder;
import unnamed.Dialogs;
import unnamed.DialogUtils;
import unnamed.FadeItemAnimator;
import unnamed.NemoDatabaseHelper;
import unnamed.SystemBarsPaddingListener;
import unnamed.MenuListCallback;
import unnamed.ThemeUtils;
import unnamed.UserAccount;
import unnamed.ViewClickListener;

public class UsersListActivity extends BaseActivity {

    public ApiTask settings;
    /**
     * Read by updateEmptyState; removeDuplicates casts each element to UserAccount.
     */
    public ArrayList users;
    public NemoDatabaseHelper database;
    public RecyclerView usersList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));

        settings = new ApiTask(this, 20);
        database = new NemoDatabaseHelper(this);

        users = new ArrayList<>();

        findViewById(R.id.btn_user_add).setOnClickListener(new ViewClickListener(this, 1));

        usersList = findViewById(R.id.rv);
        // Horizontal and not reversed, so accounts run left to right.
        usersList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        usersList.setItemAnimator(new FadeItemAnimator());

        new CategoryLoadTask(this, 10).execute();

        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 26));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Dialogs.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the first account for each name|password|URL key and preserves input order; null
     * entries are dropped and any non-UserAccount element throws ClassCastException. Example:
     * A(u1,p1,s1), B(u1,p1,s1), C(u1,p2,s1) gives A and C, because B has the same key as A.
     */
    public static ArrayList removeDuplicates(UsersListActivity activity, ArrayList userList) {
        ArrayList uniqueUser = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Object obj : userList) {
            UserAccount user = (UserAccount) obj;
            if (user != null) {
                String key = user.userName + "|" + user.userPass + "|" + user.userUrl;
                // Set.add returns false for a key already seen, and that is what skips the
                // duplicate.
                if (seen.add(key)) {
                    uniqueUser.add(user);
                }
            }
        }
        return uniqueUser;
    }

    /**
     * There is no separate empty view here; an empty list only hides the strip. On TV boxes a
     * non-empty strip takes focus so the remote can move through it.
     */
    public final void updateEmptyState() {
        if (!users.isEmpty()) {
            usersList.setVisibility(View.VISIBLE);
            if (DeviceUtils.isTvBox(this)) {
                usersList.requestFocus();
            }
        } else {
            usersList.setVisibility(View.GONE);
        }
    }

    public static void showAccountDialog(UsersListActivity activity, UserAccount user, boolean status) {
        // status true picks the expired strings and false the rejected ones.
        String title = activity.getString(status ? R.string.account_expired_title : R.string.account_rejected_title);
        String message = activity.getString(status ? R.string.account_expired_msg : R.string.account_rejected_msg);
        MenuListCallback deleteAction = new MenuListCallback(10, activity, user);
        // Only one shared dialog is kept: any earlier one is dismissed and cleared before the new
        // one is stored.
        if (DialogHolder.dialog != null) {
            DialogHolder.dismiss();
            DialogHolder.dialog = null;
        }
        DialogHolder.dialog = new Dialog(activity);
        DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and outside taps do not close it.
        DialogHolder.dialog.setCancelable(false);
        DialogHolder.dialog.setContentView(R.layout.dialog_resume);
        ((TextView) DialogHolder.dialog.findViewById(R.id.tv_resume_title)).setText(title);
        TextView tvSub = DialogHolder.dialog.findViewById(R.id.tv_resume_stamp);
        tvSub.setText(message);
        tvSub.setMaxLines(4);
        DialogHolder.dialog.findViewById(R.id.pb_resume_dialog).setVisibility(View.GONE);
        // The view with id tv_do_yes is relabelled Cancel and tv_do_cancel becomes Delete; the
        // delete handler wraps the MenuListCallback built for this user.
        TextView tvCancel = DialogHolder.dialog.findViewById(R.id.tv_do_yes);
        tvCancel.setText(R.string.cancel);
        tvCancel.setOnClickListener(new SharedDialogClickListener(27));
        TextView tvDelete = DialogHolder.dialog.findViewById(R.id.tv_do_cancel);
        tvDelete.setText(R.string.delete);
        tvDelete.setOnClickListener(new BackClickListener(deleteAction, 6));
        DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
        // The animation style goes on the window attributes before show, so it applies when the
        // dialog opens.
        DialogHolder.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        DialogHolder.dialog.show();
        // Initial focus sits on Cancel, so an immediate select on the remote does not trigger
        // Delete.
        tvCancel.requestFocus();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_users_list;
    }

}
