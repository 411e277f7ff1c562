package unnamed;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * An action run later (posted, or run at once); kind picks it. 8: moves a side sheet
 * (SideSheetBehavior in target) to the state in value.
 */
public final class DeferredAction implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public DeferredAction(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Only kind 8 acts; every other kind is a no-op.
        switch (kind) {
            case 8:
                ((SideSheetBehavior) target).setState(value);
                // value must be a SideSheetBehavior state constant.
                break;
            default:
                break;
        }
    }
}
