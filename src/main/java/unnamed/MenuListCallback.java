package unnamed;

import com.irontvpro.app.R;

/**
 * Merged item-click callback of the menu lists; kind names the list, owner is its screen, extra
 * its items. 6: SelectPlayerActivity's options (extra: the PlayerOptionItem list), read by
 * ClickDispatcher 20. 7: SettingActivity's menu (extra: the MenuEntry list), read by
 * ClickDispatcher 22. 10: a saved account of UsersListActivity (extra), deleted when run.
 */
public final class MenuListCallback implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public MenuListCallback(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * Kind 10 (owner UsersListActivity, extra a saved UserAccount): the account dialog's Delete.
     * The accounts list's adapter (UsersAdapter) deletes the account.
     */
    @Override
    public void run() {
        // Only kind 10 acts here; kinds 6 and 7 are read by ClickDispatcher and do nothing when
        // run.
        switch (kind) {
            case 10: {
                // owner must be an Activity that shows R.id.rv, and that list's adapter must
                // implement Consumer, or the cast fails.
                androidx.recyclerview.widget.RecyclerView list = ((android.app.Activity) owner).findViewById(R.id.rv);
                ((java.util.function.Consumer<Object>) list.getAdapter()).accept(extra);
                break;
            }
            default:
                break;
        }
    }
}
