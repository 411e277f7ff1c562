package unnamed;

import java.io.File;
import java.util.ArrayList;

import lantevik.streambox.activity.SettingClearDataActivity;
import lantevik.streambox.activity.SingleStreamActivity;
import lantevik.streambox.activity.UsersListActivity;

/**
 * Merged list-loading task; kind picks the list and host is the screen it fills. 10: the saved
 * accounts of UsersListActivity, read from the users table, duplicates dropped. 8: clears
 * SettingClearDataActivity's cache (internal and external cache folders), then shows the new size
 * in its list. 9: the saved single URLs of SingleStreamActivity, shown in its grid.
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
    public void onPreExecute() {
        switch (kind) {
            case 8:
                ((SettingClearDataActivity) host).progressDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public Object doInBackground() {
        switch (kind) {
            case 10: {
                UsersListActivity act = (UsersListActivity) host;
                return UsersListActivity.removeDuplicates(act, act.database.getUsers());
            }
            case 8: {
                SettingClearDataActivity act = (SettingClearDataActivity) host;
                deleteContents(act.getCacheDir());
                deleteContents(act.getExternalCacheDir());
                return null;
            }
            case 9: {
                SingleStreamActivity act = (SingleStreamActivity) host;
                return act.database.getSingleUrls();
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
            case 8: {
                SettingClearDataActivity act = (SettingClearDataActivity) host;
                act.cacheSize = "0 MB";
                act.populateList();
                act.progressDialog.dismiss();
                break;
            }
            case 9: {
                SingleStreamActivity act = (SingleStreamActivity) host;
                if (act.isFinishing()) {
                    break;
                }
                act.streams.clear();
                act.streams.addAll((ArrayList) result);
                act.streamList.setAdapter(new SingleUrlAdapter(act, act.streams));
                act.updateEmptyState();
                break;
            }
            default:
                break;
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
