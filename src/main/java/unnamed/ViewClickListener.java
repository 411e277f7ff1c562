package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Merged click listener; kind names the view. 0: WebActivity's back arrow, which closes it. 1:
 * UsersListActivity's add button, which opens SelectPlayerActivity.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Target comes first, then kind; VisibilityClickListener takes kind first.
     */
    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Kind 0 needs target to be an Activity; any other type throws on click.
            case 0:
                ((Activity) target).finish();
                break;
            case 1: {
                // UsersListActivity's add button: back to the choice of sign-in.
                Activity act = (Activity) target;
                android.content.Intent intent = new android.content.Intent().setClassName(act, "lantevik.streambox.activity.SelectPlayerActivity");
                // CLEAR_TOP returns to an existing SelectPlayerActivity and drops what lies above
                // it.
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                act.startActivity(intent);
                act.finish();
                break;
            }
            default:
                break;
        }
    }
}
