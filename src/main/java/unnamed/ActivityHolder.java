package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.List;

/**
 * Merged list adapter; kind picks the rows. 4: SelectPlayerActivity's tiles (PlayerOptionItem, icon
 * and title), 5: SignInDeviceActivity's lines (DeviceItem, name and user name), 6:
 * GalleryActivity's images (WallpaperItem, GalleryHolder 3 as callback). A row's click is
 * ClickDispatcher's (case 20 for tiles, 25 for lines, 26 for images), with this adapter as host and
 * callback as the list's click target. 0: SettingClearDataActivity's entries (MenuEntry, icon and
 * title; a tap is ClickDispatcher case 8 with the row as ClearHistoryViewHolder). 7:
 * OpenVPNProfileActivity's profiles (VpnProfile, its user name; a tap is ClickDispatcher case 16
 * with the profile as tag).
 */
public final class ActivityHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List items;
    public final Object callback;
    public final int kind;

    public ActivityHolder(List items, Object callback, int kind) {
        this.items = items;
        this.callback = callback;
        this.kind = kind;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView subtitle;

        public Row(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_row_icon);
            title = itemView.findViewById(R.id.tv_row_title);
            subtitle = itemView.findViewById(R.id.tv_row_subtitle);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kinds 0 and 6 have their own holder types. All other kinds share Row on
        // row_sign_in_option.
        if (kind == 0) {
            return new ClearHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_clear_data, parent, false));
        }
        if (kind == 6) {
            return new GalleryClickTag(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wallpaper, parent, false));
        }
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sign_in_option, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Kind 6 binds through its own holder before the Row cases.
        if (kind == 6) {
            bindWallpaper((GalleryClickTag) viewHolder, position);
            return;
        }
        switch (kind) {
            case 0: {
                ClearHistoryViewHolder row = (ClearHistoryViewHolder) viewHolder;
                MenuEntry item = (MenuEntry) items.get(position);
                row.title.setText(item.title);
                row.icon.setImageResource(item.icon);
                row.itemView.setOnClickListener(new ClickDispatcher(8, this, row));
                break;
            }
            case 4: {
                Row holder = (Row) viewHolder;
                PlayerOptionItem item = (PlayerOptionItem) items.get(position);
                holder.icon.setImageResource(item.icon);
                holder.title.setText(item.title);
                // Tiles show no subtitle.
                holder.subtitle.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new ClickDispatcher(20, this, holder));
                break;
            }
            case 5: {
                Row holder = (Row) viewHolder;
                DeviceItem item = (DeviceItem) items.get(position);
                // Device lines show no icon, only the name and user name.
                holder.icon.setVisibility(View.GONE);
                holder.title.setText(item.name);
                holder.subtitle.setText(item.userName);
                holder.itemView.setOnClickListener(new ClickDispatcher(25, this, holder));
                break;
            }
            case 7: {
                Row holder = (Row) viewHolder;
                VpnProfile item = (VpnProfile) items.get(position);
                holder.icon.setVisibility(View.GONE);
                holder.title.setText(item.userName);
                holder.subtitle.setVisibility(View.GONE);
                // Unlike the other kinds, the tag here is the profile itself, not the holder.
                holder.itemView.setOnClickListener(new ClickDispatcher(16, this, item));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Kind 6: a GalleryActivity image (WallpaperItem) as a w300 TMDB thumbnail. Its tap is
     * ClickDispatcher 26 (full size) with this adapter as host and the holder as tag.
     */
    public void bindWallpaper(GalleryClickTag holder, int position) {
        WallpaperItem item = (WallpaperItem) items.get(position);
        ImageView image = holder.itemView.findViewById(R.id.iv_wallpaper_row);
        // The base can be overridden by the tmdb.image.url property. No separator is added, so a
        // filePath of "/x.jpg" gives base + "/t/p/w300/x.jpg".
        TmdbImages.getInstance(holder.itemView.getContext()).load(System.getProperty("tmdb.image.url", "https://image.tmdb.org") + "/t/p/w300" + item.filePath).into(image);
        holder.itemView.setOnClickListener(new ClickDispatcher(26, this, holder));
    }
}
