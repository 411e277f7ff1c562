package unnamed;

import java.util.ArrayList;

import lantevik.streambox.activity.UsersListActivity;

/**
 * Merged list-loading task; kind picks the list and host is the screen it fills. 10: the saved
 * accounts of UsersListActivity, read from the users table, duplicates dropped.
 */
public final class CategoryLoadTask extends BackgroundTask {
    public final int kind;
    public final Object host;

    public CategoryLoadTask(Object host, int kind) {
        super(0);
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object doInBackground() {
        switch (kind) {
            case 10: {
                UsersListActivity act = (UsersListActivity) host;
                return UsersListActivity.removeDuplicates(act, act.database.getUsers());
            }
            default:
                return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (kind) {
            case 10: {
                UsersListActivity act = (UsersListActivity) host;
                act.users.clear();
                act.users.addAll((ArrayList) result);
                act.usersList.setAdapter(new UsersAdapter(act, act.users));
                act.updateEmptyState();
                break;
            }
            default:
                break;
        }
    }
}
