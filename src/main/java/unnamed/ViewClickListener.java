package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Merged click listener; kind picks the action on the screen (target). 1: UsersListActivity's
 * add button, back to the choice of sign-in (SelectPlayerActivity).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                Activity act = (Activity) target;
                Intent intent = new Intent().setClassName(act, "lantevik.streambox.activity.SelectPlayerActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                act.startActivity(intent);
                act.finish();
                break;
            }
            default:
                break;
        }
    }
}
