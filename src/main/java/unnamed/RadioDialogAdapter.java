package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the radio-button dialog (Dialogs.showRadioDialog): one radio button per item, the one
 * whose id is selectedId checked; a click (ClickDispatcher 18) moves the check. At first the item
 * at position noSelected is checked.
 */
public final class RadioDialogAdapter extends RecyclerView.Adapter<RadioDialogClickTag> {
    public final Context context;
    public final List<SeriesItem> items;
    public String selectedId;

    public RadioDialogAdapter(Context context, ArrayList items, int noSelected) {
        this.context = context;
        // The list is kept, not copied; later changes show only after the adapter is notified.
        this.items = items;
        // For example, noSelected 2 with 5 items selects the third item's id; a negative or too
        // large noSelected selects no item's id.
        this.selectedId = noSelected >= 0 && noSelected < items.size() ? this.items.get(noSelected).seriesId : "";
    }

    @NonNull
    @Override
    public RadioDialogClickTag onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is a bare, full-width radio button built in code.
        RadioButton button = new RadioButton(context);
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RadioDialogClickTag(button);
    }

    @Override
    public void onBindViewHolder(@NonNull RadioDialogClickTag holder, int position) {
        SeriesItem item = items.get(position);
        RadioButton button = (RadioButton) holder.itemView;
        button.setText(item.name);
        // Checked by id, not by position, so every row sharing the selected id is checked.
        button.setChecked(item.seriesId.equals(selectedId));
        // The listener gets the holder, so the clicked row is read from its position at click
        // time.
        button.setOnClickListener(new ClickDispatcher(18, this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
