package unnamed;

import android.content.res.Resources;

import com.irontvpro.app.R;

import java.util.ArrayList;

import lantevik.streambox.activity.SettingActivity;

/**
 * Merged item-click callback of the menu lists; kind names the list, owner is its screen, extra
 * its items. 7: SettingActivity's menu (extra: the MenuItem2 list); a click runs the entry's
 * SettingsMenuAction, looked up by its title (the number picks the action, not the menu order).
 * 10: a saved account of UsersListActivity (extra), deleted when run.
 */
public final class SelectPlayerHolder implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public SelectPlayerHolder(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    public void onItemClick(int position) {
        switch (kind) {
            case 7: {
                SettingActivity act = (SettingActivity) owner;
                String title = ((ArrayList<MenuItem2>) extra).get(position).title;
                if (title == null) {
                    return;
                }
                Resources res = act.getResources();
                int[] titles = {R.string.ui, R.string.privacy_policy, R.string.terms_and_conditions, R.string.about,
                        R.string.vpn, R.string.stream_format, R.string.notifications, R.string.post_notification,
                        R.string.clear_data, R.string.parental_control, R.string.profile, R.string.speed_test,
                        R.string.multiple_screen, R.string.automation, 0, R.string.wifi_setting,
                        R.string.time_format, R.string.player_setting, R.string.download_setting,
                        R.string.feedback, R.string.general_setting};
                for (int i = 0; i < titles.length; i++) {
                    if (titles[i] != 0 && title.equals(res.getString(titles[i]))) {
                        new SettingsMenuAction(act, i).run();
                        return;
                    }
                }
                return;
            }
            default:
                break;
        }
    }

    /**
     * Kind 10 (owner UsersListActivity, extra a saved UserAccount): the account dialog's Delete.
     * The accounts list's adapter (UsersAdapter) deletes the account.
     */
    @Override
    public void run() {
        switch (kind) {
            case 10: {
                androidx.recyclerview.widget.RecyclerView list = ((android.app.Activity) owner).findViewById(R.id.rv);
                ((java.util.function.Consumer<Object>) list.getAdapter()).accept(extra);
                break;
            }
            default:
                break;
        }
    }
}
