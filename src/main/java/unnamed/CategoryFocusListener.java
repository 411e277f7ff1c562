package unnamed;

import android.view.View;

/**
 * Focus feedback of list rows on TV boxes; kind 0 a category name grows a little while focused.
 */
public final class CategoryFocusListener implements View.OnFocusChangeListener {
    public final int kind;

    public CategoryFocusListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The view scales to 1.05 on focus and back to 1.0 on loss, over 150 ms.
        float scale = hasFocus ? 1.05f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
    }
}
