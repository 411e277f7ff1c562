package unnamed;

import lantevik.streambox.activity.UsersListActivity;

/**
 * Merged holder of a screen (owner) and what it acts on (extra); kind names the use. 10: an
 * account of UsersListActivity that the account dialog may delete.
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

    @Override
    public void run() {
        switch (kind) {
            case 10:
                deleteAccount();
                break;
            default:
                break;
        }
    }

    /**
     * Kind 10: deletes the account and its data, and closes the dialog.
     */
    public void deleteAccount() {
        UsersListActivity act = (UsersListActivity) owner;
        UserAccount user = (UserAccount) extra;
        act.database.deleteUserData(user.id);
        act.users.remove(user);
        if (act.usersList.getAdapter() != null) {
            act.usersList.getAdapter().notifyDataSetChanged();
        }
        act.updateEmptyState();
        DialogHolder.dismiss();
    }
}
