/*
 * The adapter reads AppState.notifyList directly on every bind and count, so it shows that shared
 * list as it stands, with no copy taken. A tapped row's position is handed to the web screen
 * through the static AdConfig.notificationPosition. On create, the list's current size is written
 * as the seen count in the "notify_seen" preferences.
 */
package lantevik.streambox.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import unnamed.AdConfig;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.NotifyItem;
import unnamed.ViewClickListener;

/**
 * The notifications the app received (AppState.notifyList, newest first); a row opens the
 * notification as a page in NotificationsWebActivity. Opening the list marks them all seen, which
 * hides the homes' notification dot.
 */
public class NotificationsActivity extends BaseActivity {

    public RecyclerView rv;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        findViewById(R.id.iv_back_page).setOnClickListener(new ViewClickListener(this, 0));

        rv = findViewById(R.id.rv_notifications);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made;
                // rows need nothing beyond itemView.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_notification, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                NotifyItem item = AppState.notifyList.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_notify_title)).setText(item.title);
                ((TextView) holder.itemView.findViewById(R.id.tv_notify_msg)).setText(item.message);
                // The position is read at click time rather than the bound one, so a row that
                // moved opens its current entry. A removed row yields -1, which the web screen's
                // range check turns into an immediate finish.
                holder.itemView.setOnClickListener(v -> openNotification(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return AppState.notifyList.size();
            }
        });
        // The empty message is decided once at create and not updated if the list changes later.
        findViewById(R.id.tv_empty_msg).setVisibility(AppState.notifyList.isEmpty() ? View.VISIBLE : View.GONE);

        // Stores a count, not ids: five notifications store 5. apply() writes in the background.
        getSharedPreferences("notify_seen", MODE_PRIVATE).edit()
                .putInt("count", AppState.notifyList.size()).apply();
    }

    /**
     * As ClickDispatcher 15: the tapped position is shared and the page opens.
     */
    public final void openNotification(int position) {
        // A static hand-off that the web screen reads in its onCreate, so it is set before
        // startActivity.
        AdConfig.notificationPosition = position;
        startActivity(new Intent(this, NotificationsWebActivity.class));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_notifications;
    }
}
