/*
 * Click handler for the EPG activity in which index 0 closes the activity and any other index
 * passes the click to the activity's own button handling.
 */
package unnamed;

import android.view.View;

import lantevik.streambox.activity.EPGTwoActivity;

public final class EpgClickListener implements View.OnClickListener {
    public final int index;
    public final EPGTwoActivity activity;

    public EpgClickListener(EPGTwoActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                activity.finish();
                return;
            default:
                activity.handleButtonClick();
                return;
        }
    }
}
