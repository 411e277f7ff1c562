package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of RadioDialogAdapter; ClickDispatcher 18 reads the clicked row from its position.
 */
public final class RadioDialogClickTag extends RecyclerView.ViewHolder {
    /**
     * The view is the row's radio button itself.
     */
    public RadioDialogClickTag(View itemView) {
        super(itemView);
    }
}
