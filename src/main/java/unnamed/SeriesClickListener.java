/*
 * Sends each click on SeriesActivity's controls to the matching paging, navigation or display
 * change, with paging done through the activity's page counter followed by reloadItems.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import lantevik.streambox.activity.SearchActivity;
import lantevik.streambox.activity.SeriesActivity;

/**
 * SeriesActivity's clicks; kind picks the action. 0 previous page, 1 back, 2 the sort dialog,
 * 3 search (SearchActivity's series), 4 the category list shown or hidden, 5 next page.
 */
public final class SeriesClickListener implements View.OnClickListener {
    public final SeriesActivity target;
    public final int kind;

    public SeriesClickListener(SeriesActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        SeriesActivity act = target;
        switch (kind) {
            case 0:
                // Page 1 is the lower bound, so previous does nothing on the first page; next, in
                // case 5, has no upper bound here.
                if (act.page > 1) {
                    act.page--;
                    act.reloadItems();
                    act.requestFocusOnList();
                }
                break;
            case 1:
                act.finish();
                break;
            case 2:
                // A new SeriesCallback is passed so that a filter change resets page to 1 and
                // reloads.
                Dialogs.showFilterDialog(act, 3, new SeriesCallback(act));
                break;
            case 3:
                act.startActivity(new Intent(act, SearchActivity.class).putExtra("page", "Series"));
                break;
            case 4:
                // Switches between VISIBLE and GONE; a list that is INVISIBLE counts as hidden and
                // becomes visible.
                act.categoryRecycler.setVisibility(act.categoryRecycler.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case 5:
                act.page++;
                act.reloadItems();
                // Both page changes move focus back to the reloaded list.
                act.requestFocusOnList();
                break;
            default:
                break;
        }
    }
}
