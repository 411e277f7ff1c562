package unnamed;

import android.view.View;

/**
 * A home card's focus effect: while focused the view scales up and is raised by elevationDp.
 */
public final class FocusEffectListener implements View.OnFocusChangeListener {
    public final View target;
    public final float scale;
    public final float elevationDp;

    public FocusEffectListener(View target, float scale, float elevationDp) {
        this.target = target;
        this.scale = scale;
        this.elevationDp = elevationDp;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        float to = hasFocus ? scale : 1f;
        // Losing focus animates back to scale 1, the normal size.
        target.animate().scaleX(to).scaleY(to).setDuration(150).start();
        // Elevation is given in dp and turned into pixels by the screen density: 4 dp at density 2
        // gives 8 px.
        target.setElevation(hasFocus ? elevationDp * v.getResources().getDisplayMetrics().density : 0f);
    }
}
