/*
 * Binds a RecyclerView list of categories, showing each name in a TV-style title on a TV box and
 * in a regular title elsewhere. items is the list being displayed, while allItems keeps the list
 * given to the constructor. selectedPosition marks the highlighted row, and setSelectedPosition
 * rebinds only the old and new rows. On a TV box in TV mode, the selected row's title takes focus
 * on the first such bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.nemosofts.utils.DeviceUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.List;

public final class CategoryAdapter extends RecyclerBaseAdapter {

    public List items;
    public final List allItems;
    public final CategoryCallback listener;
    public CategoryFilter filter;
    public final Boolean isTvBox;
    /**
     * -1 means no row is selected; the range checks in setSelectedPosition skip it.
     */
    public int selectedPosition = -1;
    public Boolean tvMode = Boolean.TRUE;
    public boolean focusRequested = false;

    public CategoryAdapter(Context context, List list, CategoryCallback categoryCallback) {
        this.items = list;
        this.allItems = list;
        this.listener = categoryCallback;
        this.isTvBox = DeviceUtils.isTvBox(context);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryClickTag clickTag = (CategoryClickTag) holder;
        CategoryItem item = (CategoryItem) items.get(position);

        // An empty name shows as "Uncategorized".
        String categoryName = item.name.isEmpty() ? "Uncategorized" : item.name;
        boolean isSelected = selectedPosition == position;

        // The two titles are toggled together, so exactly one of them is visible, and all later
        // styling goes to that one.
        clickTag.tvTitle.setVisibility((Boolean.TRUE.equals(isTvBox)) ? View.VISIBLE : View.GONE);
        clickTag.title.setVisibility((Boolean.TRUE.equals(isTvBox)) ? View.GONE : View.VISIBLE);

        TextView targetTextView = (Boolean.TRUE.equals(isTvBox)) ? clickTag.tvTitle : clickTag.title;
        targetTextView.setText(categoryName);
        targetTextView.setSelected(isSelected);
        targetTextView.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        // The selected row is bold at full opacity; every other row is normal weight at 0.75
        // alpha.
        targetTextView.setAlpha(isSelected ? 1.0f : 0.75f);
        targetTextView.setOnClickListener(new ClickDispatcher(4, this, clickTag));
        targetTextView.setOnFocusChangeListener(new CategoryFocusListener(0));

        // focusRequested limits the focus request to the first bind that meets all four
        // conditions, so rebinding the selected row does not steal focus again while the flag
        // stays set.
        if (isSelected && Boolean.TRUE.equals(isTvBox) && Boolean.TRUE.equals(tvMode) && !this.focusRequested) {
            this.focusRequested = true;
            clickTag.tvTitle.requestFocus();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = DialogUtils.inflate(viewGroup, R.layout.row_category, viewGroup, false);
        return new CategoryClickTag(inflate);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final Filter getFilter() {
        // The filter is created on first use and the same instance is returned afterwards.
        if (filter == null) {
            filter = new CategoryFilter(this, 1);
        }
        return filter;
    }

    public final void setSelectedPosition(int position) {
        int previousPosition = selectedPosition;
        selectedPosition = position;

        // Example: moving from 2 to 5 rebinds rows 2 and 5. Moving from -1 to 0 rebinds only row
        // 0, and a position past the end of items is not notified.
        if (previousPosition >= 0 && previousPosition < items.size()) {
            notifyItemChanged(previousPosition);
        }
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            notifyItemChanged(selectedPosition);
        }
    }
}
