package unnamed;

import android.view.View;

/**
 * A menu tile of MovieCardAdapter (menu mode): its position goes to the adapter's
 * MenuSelectionListener.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final MovieCardAdapter adapter;
    public final MenuEntry item;
    public final int position;

    public MenuClickListener(MovieCardAdapter adapter, MenuEntry item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * adapter.listener must be a MenuSelectionListener, or the click throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((MenuSelectionListener) adapter.listener).onMenuSelected(position);
    }
}
