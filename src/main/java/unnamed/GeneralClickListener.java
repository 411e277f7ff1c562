package unnamed;

import android.view.View;

import lantevik.streambox.activity.SettingGeneralActivity;

/**
 * Clicks of SettingGeneralActivity; kind names the view: 0 back arrow, 1 the recent-movies limit,
 * 2 the recent-channels limit. A limit steps through 10, 20, 30, 40 and 50 (saved with the save
 * button).
 */
public final class GeneralClickListener implements View.OnClickListener {
    public final SettingGeneralActivity target;
    public final int kind;

    public GeneralClickListener(SettingGeneralActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                target.finish();
                break;
            case 1:
                target.movieLimit = next(target.movieLimit);
                // Only the shown text changes. Nothing is stored until the save button is pressed.
                target.updateLimitTexts();
                break;
            case 2:
                target.liveLimit = next(target.liveLimit);
                target.updateLimitTexts();
                break;
            default:
                break;
        }
    }

    private static int next(int limit) {
        // Steps to the next multiple of 10 and wraps: 10 gives 20, 40 gives 50 and 50 gives 10. A
        // value off the steps moves up to the next one: 25 gives 30 and 0 gives 10.
        return limit >= 50 ? 10 : (limit / 10 + 1) * 10;
    }
}
