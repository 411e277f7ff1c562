/*
 * Either saves a named stream URL from the add screen or skips saving; both paths then mark the
 * login as single-stream, open the home for it and close the add screen. Input is trimmed and
 * checked in order, name first, so only the first empty field gets an error and focus.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.irontvpro.app.R;

import lantevik.streambox.activity.AddSingleURLActivity;

/**
 * Clicks of AddSingleURLActivity; kind names the view. 0: add, which needs a name and a URL,
 * saves them in the single table and opens the single-URL home. 1: the saved URLs (the
 * single-URL home).
 */
public final class SingleUrlClickListener implements View.OnClickListener {
    public final AddSingleURLActivity target;
    public final int kind;

    public SingleUrlClickListener(AddSingleURLActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AddSingleURLActivity act = target;
        switch (kind) {
            case 0: {
                String name = act.name.getText().toString().trim();
                String url = act.url.getText().toString().trim();
                // Whitespace-only input counts as empty because of the trim above, and returning
                // here leaves nothing saved.
                if (name.isEmpty()) {
                    act.name.setError(act.getString(R.string.err_enter_any_name));
                    act.name.requestFocus();
                    return;
                }
                if (url.isEmpty()) {
                    act.url.setError(act.getString(R.string.err_enter_url));
                    act.url.requestFocus();
                    return;
                }
                AddSingleURLActivity.setProgressVisible(act, false);
                act.dbHelper.addSingleUrl(name, url);
                AddSingleURLActivity.setProgressVisible(act, true);
                openHome(act);
                break;
            }
            case 1:
                openHome(act);
                break;
            default:
                break;
        }
    }

    /**
     * commit() writes login_type synchronously, and ThemeUtils.openHome maps single_stream to
     * SingleStreamActivity. finish() then drops this screen, which openHome leaves open.
     */
    private static void openHome(Activity act) {
        ((SharedPreferences) new ApiTask(act, 20).prefs).edit()
                .putString("login_type", "single_stream")
                .commit();
        ThemeUtils.openHome(act);
        act.finish();
    }
}
