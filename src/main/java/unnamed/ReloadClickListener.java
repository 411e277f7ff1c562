package unnamed;

import android.view.View;

/**
 * Yes button of the reload dialog (Dialogs.showReloadDialog); kind names the layout: 0 TV,
 * 1 phone. Both close the dialog, drop the stored load date named name ("date_tv", "date_movies",
 * "date_series") so the data counts as stale, and run target, which opens the section and so
 * loads it again.
 */
public final class ReloadClickListener implements View.OnClickListener {
    public final int kind;
    public final ActionTrigger target;
    public final String name;

    public ReloadClickListener(ActionTrigger target, String name, int kind) {
        this.kind = kind;
        this.target = target;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        // Kinds 0 and 1 act the same; any other kind does nothing.
        switch (kind) {
            case 0:
            case 1:
                DialogHolder.dismiss();
                // Without the stored date the section counts as stale, so target's opening loads
                // it again.
                new PrefManager(v.getContext(), 20).preferences.edit().remove(name).apply();
                target.onAction();
                break;
            default:
                break;
        }
    }
}
