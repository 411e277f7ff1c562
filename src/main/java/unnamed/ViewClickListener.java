package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Merged click listener; kind names the view. 0: WebActivity's back arrow, which closes it.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}
