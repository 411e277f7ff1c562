package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.irontvpro.app.R;

import lantevik.streambox.activity.SelectPlayerActivity;
import lantevik.streambox.activity.WebActivity;

/**
 * Merged click listener of the screens' back and dialog buttons; kind picks the action and target
 * is cast to the type that kind expects. 24: ProfileActivity's back arrow, closes the screen. 0:
 * AboutUsActivity's, 1: CatchUpActivity's, 3: CatchUpLiveActivity's, 4: CategoriesActivity's, 26:
 * SettingActivity's and 27: SettingClearDataActivity's back arrows, close their screen the same
 * way. 25: SelectPlayerActivity's terms link opens the terms page. 6: the saved-account dialog's
 * Delete, runs its MenuListCallback (kind 10).
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // target must be the type its kind casts to, or the click throws ClassCastException.
        // Unlisted kinds do nothing. The finishing kinds set no result, so a caller waiting for
        // one gets RESULT_CANCELED.
        switch (kind) {
            case 24:
            case 0:
            case 1:
            case 3:
            case 4:
            case 26:
            case 27:
                ((Activity) target).finish();
                break;
            case 25: {
                // SelectPlayerActivity's terms link: the configuration's terms page, as the
                // settings menu opens it.
                SelectPlayerActivity act = (SelectPlayerActivity) target;
                // prefManager is read at tap time, so a terms page changed after the screen opened
                // is still used.
                act.startActivity(new Intent(act, WebActivity.class)
                        .putExtra("web_url", act.prefManager.preferences.getString("app_terms", ""))
                        .putExtra("page_title", act.getString(R.string.terms_and_conditions)));
                break;
            }
            case 6:
                // The account dialog's Delete: runs its MenuListCallback (kind 10).
                ((Runnable) target).run();
                break;
            default:
                break;
        }
    }
}
