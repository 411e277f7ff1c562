package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

/**
 * Adapter of SettingActivity's menu grid: items without icon are section headers (a title over
 * the whole row), the others are entries (icon and title) whose click runs ClickDispatcher 22
 * (the entry's SettingsMenuAction, looked up by its title; callback holds the screen and list).
 */
public final class SettingsMenuAdapter extends RecyclerView.Adapter<SettingsMenuAdapter.Row> {
    public final ArrayList<MenuEntry> items;
    public final MenuListCallback callback;

    /**
     * context is not kept; inflation uses the parent's context.
     */
    public SettingsMenuAdapter(Context context, ArrayList<MenuEntry> items, MenuListCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // Icon 0 marks a section header; SettingSpanLookup uses the same test, so both must change
        // together.
        return items.get(position).icon == 0 ? 0 : 1;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.row_setting_section : R.layout.row_setting_menu;
        return new Row(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        MenuEntry item = items.get(position);
        holder.title.setText(item.title);
        // Headers get no click listener, so only entries react to taps.
        if (item.icon != 0) {
            holder.icon.setImageResource(item.icon);
            // The dispatcher gets the holder, not a fixed position, and is replaced on every bind.
            holder.itemView.setOnClickListener(new ClickDispatcher(22, this, holder));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public Row(View view) {
            super(view);
            title = view.findViewById(R.id.tv_setting);
            // icon is only used for entries; header rows never touch it.
            icon = view.findViewById(R.id.iv_setting);
        }
    }
}
