/*
 * Binds each UserAccount in the activity's list to a row and also serves as the delete callback. A
 * row tap, when online, starts a login request to the account's server with a
 * DeviceSignInCallback. accept deletes the account's stored data by id and drops it from the same
 * list the adapter shows. It then refreshes the rows and the activity's empty state and closes the
 * open dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.List;

import lantevik.streambox.activity.UsersListActivity;

/**
 * The saved accounts of UsersListActivity: name and user name per row; a click signs in with the
 * account again (DeviceSignInCallback kind 26). accept(account) deletes an account and its data
 * (the account dialog's Delete, MenuListCallback kind 10).
 */
public final class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.Row> implements java.util.function.Consumer<Object> {
    public final UsersListActivity activity;
    /**
     * Raw list of UserAccount objects shared with the activity. onBindViewHolder casts each
     * element, and accept removes from it in place.
     */
    public final List users;
    public final NemoDatabaseHelper dbHelper;

    public UsersAdapter(UsersListActivity activity, List users) {
        this.activity = activity;
        this.users = users;
        this.dbHelper = activity.database;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView userName;

        public Row(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_any_name);
            userName = itemView.findViewById(R.id.tv_user_name);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(activity).inflate(R.layout.row_user, parent, false));
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        UserAccount user = (UserAccount) users.get(position);
        holder.name.setText(user.anyName);
        holder.userName.setText(activity.getString(R.string.user_list_user_name) + " " + user.userName);
        // The listener captures this row's account at bind time, so a recycled holder acts on the
        // account it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (!NetworkUtils.isConnected(activity)) {
                Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
                return;
            }
            new SeriesInfoTask(new DeviceSignInCallback(activity, user, 26, false), user.userUrl,
                    Globals.buildLoginParams(user.userName, user.userPass)).execute();
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void accept(Object account) {
        UserAccount user = (UserAccount) account;
        dbHelper.deleteUserData(user.id);
        // UserAccount defines no equals, so only the identical object held in the list is removed.
        users.remove(user);
        // Rebinds every row, since positions after the removed account shift down by one.
        notifyDataSetChanged();
        activity.updateEmptyState();
        DialogHolder.dismiss();
    }
}
