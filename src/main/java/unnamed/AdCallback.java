package unnamed;

import android.content.Intent;

import lantevik.streambox.activity.CategoriesActivity;
import lantevik.streambox.activity.EPGTwoActivity;

/**
 * CategoriesActivity's ads listener: once the interstitial is done (or none is due), the tapped EPG
 * category opens in the programme guide (cat_id, cat_name).
 */
public final class AdCallback implements AdListener {
    public final CategoriesActivity activity;

    public AdCallback(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdComplete(int position) {
        // position indexes categoryList as the list was shown; the cast fails if that entry isn't
        // a CategoryItem.
        CategoryItem item = (CategoryItem) activity.categoryList.get(position);
        Intent intent = new Intent(activity, EPGTwoActivity.class);
        intent.putExtra("cat_id", item.id);
        intent.putExtra("cat_name", item.name);
        activity.startActivity(intent);
    }
}
