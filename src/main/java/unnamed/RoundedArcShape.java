package unnamed;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class RoundedArcShape extends CornerTreatment {

    /**
     * A quarter arc of the corner size scaled by interpolation, from 180 degrees sweeping 90;
     * addArc records the arc, its shadow and the end point.
     */
    @Override
    public final void getCornerPath(ShapePath shapePath, float cornerAngle, float interpolation, float angle) {
        float radius = interpolation * angle;
        shapePath.reset(0.0f, radius, 180.0f, 90.0f);
        shapePath.addArc(0.0f, 0.0f, radius * 2.0f, radius * 2.0f, 180.0f, 90.0f);
    }
}
