/*
 * Runs one of several list jobs, chosen by kind, in three steps. onPreExecute shows the host's
 * progress dialog for kinds 8, 0, 2 and 3. doInBackground then reads or clears data off the UI
 * thread. onPostExecute copies the result into the host's list, sets a fresh adapter and refreshes
 * the empty state. Kind 7 only posts host as a request, and onPostExecute does nothing with its
 * answer. host must be the class that kind expects, or the casts throw.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import lantevik.streambox.activity.CatchUpActivity;
import lantevik.streambox.activity.CatchUpLiveActivity;
import lantevik.streambox.activity.CategoriesActivity;
import lantevik.streambox.activity.SettingClearDataActivity;
import lantevik.streambox.activity.SingleStreamActivity;
import lantevik.streambox.activity.UsersListActivity;

/**
 * Merged list-loading task; kind picks the list and host is the screen it fills. 10: the saved
 * accounts of UsersListActivity, read from the users table, duplicates dropped. 8: clears
 * SettingClearDataActivity's cache (internal and external cache folders), then shows the new size
 * in its list. 0: CatchUpActivity's categories with archive, 2: CatchUpLiveActivity's channels
 * with archive of its category, 3: CategoriesActivity's live categories (the EPG categories, in
 * reverse order when the general settings ask for it), each read from the stored panel lists,
 * with the progress dialog while loading. 9: the saved single URLs of SingleStreamActivity, shown
 * in its grid.
 */
public final class CategoryLoadTask extends BackgroundTask {
    /**
     * Selects the branch in every method. Kinds 7, 10, 8, 0, 2, 3 and 9 are handled; any other
     * value does nothing and yields null.
     */
    public final int kind;
    /**
     * The screen the task reads from and writes to, or the ApiRequest for kind 7.
     */
    public final Object host;

    public CategoryLoadTask(Object host, int kind) {
        super(0);
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onPreExecute() {
        // Kinds 10, 9 and 7 show no dialog, so their onPostExecute branches dismiss none.
        switch (kind) {
            case 8:
                ((SettingClearDataActivity) host).progressDialog.show();
                break;
            case 0:
                ((CatchUpActivity) host).progressDialog.show();
                break;
            case 2:
                ((CatchUpLiveActivity) host).progressDialog.show();
                break;
            case 3:
                ((CategoriesActivity) host).progressDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public Object doInBackground() {
        switch (kind) {
            case 7:
                // The device presence report (TaskRunnable 21, host is its request): posted to the
                // admin panel; the answer is not used.
                try {
                    // The URL comes from the api.url system property, falling back to the built-in
                    // default when that property is unset. Any failure is swallowed and the result
                    // is null.
                    return Globals.post(System.getProperty("api.url", "https://api.tvservice.example/api"), (ApiRequest) host);
                } catch (Exception e) {
                    return null;
                }
            case 10: {
                UsersListActivity act = (UsersListActivity) host;
                // removeDuplicates gets the raw user rows, and its result replaces the screen's
                // users in onPostExecute.
                return UsersListActivity.removeDuplicates(act, act.database.getUsers());
            }
            case 8: {
                SettingClearDataActivity act = (SettingClearDataActivity) host;
                // Both cache folders are emptied but kept. getExternalCacheDir can return null
                // when shared storage is unavailable, and deleteContents treats that as nothing to
                // do.
                deleteContents(act.getCacheDir());
                deleteContents(act.getExternalCacheDir());
                return null;
            }
            case 0:
                return ((CatchUpActivity) host).dataLoader.getArchiveCategories();
            case 2: {
                CatchUpLiveActivity act = (CatchUpLiveActivity) host;
                return act.dataLoader.getArchiveLiveStreams(act.categoryID);
            }
            case 3: {
                ArrayList categories = ((CategoriesActivity) host).dataLoader.getCategories("json_live_cat");
                // The reversal happens here, off the UI thread, on the list that becomes the
                // screen's categories.
                if (((CategoriesActivity) host).dataLoader.isCategoryReverse()) {
                    Collections.reverse(categories);
                }
                return categories;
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
                // The screen's own list is cleared and refilled in place, so anything holding that
                // list sees the new rows.
                act.users.clear();
                act.users.addAll((ArrayList) result);
                act.usersList.setAdapter(new UsersAdapter(act, act.users));
                act.updateEmptyState();
                break;
            }
            case 8: {
                SettingClearDataActivity act = (SettingClearDataActivity) host;
                // The size label is set to zero directly rather than measured again, and the list
                // is then rebuilt to show it.
                act.cacheSize = "0 MB";
                act.populateList();
                act.progressDialog.dismiss();
                break;
            }
            case 0: {
                CatchUpActivity act = (CatchUpActivity) host;
                act.progressDialog.dismiss();
                act.objectArrayList.clear();
                act.objectArrayList.addAll((ArrayList) result);
                // Each load makes a new adapter over the refreshed list, sharing the host's ad
                // helper.
                act.adapter = new RecyclerAdapter(act.objectArrayList, act.adHelper, 0);
                act.recyclerView.setAdapter(act.adapter);
                act.updateEmptyState();
                break;
            }
            case 2: {
                CatchUpLiveActivity act = (CatchUpLiveActivity) host;
                act.progressDialog.dismiss();
                act.objectArrayList.clear();
                act.objectArrayList.addAll((ArrayList) result);
                act.dataHolder = new DataHolder(act.objectArrayList, act.adHelper);
                act.recyclerView.setAdapter(act.dataHolder);
                act.updateEmptyState();
                break;
            }
            case 3: {
                CategoriesActivity act = (CategoriesActivity) host;
                act.progressDialog.dismiss();
                act.categoryList.clear();
                act.categoryList.addAll((ArrayList) result);
                act.adapter = new RecyclerAdapter(act.categoryList, act.adHelper, 0);
                act.recyclerView.setAdapter(act.adapter);
                act.updateEmptyState();
                break;
            }
            case 9: {
                SingleStreamActivity act = (SingleStreamActivity) host;
                // Only this branch checks isFinishing, which keeps a closed screen's views
                // untouched.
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

    /**
     * Deletes depth-first: a sub-folder's contents go before the sub-folder itself, since
     * File.delete fails on a non-empty directory. Failed deletes are ignored, and the folder
     * passed in is never deleted.
     */
    private static void deleteContents(File dir) {
        // listFiles returns null for a missing folder or a read error, which is handled the same
        // way as a null dir.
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
