/*
 * Material CornerSize that adds a fixed offset to another corner size and never returns less than
 * zero. The constructor flattens nested wrappers into one, so equality and hashing always compare
 * the innermost size and the summed offset.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetEdgeTreatment implements CornerSize {

    public final CornerSize inner;
    public final float offset;

    public OffsetEdgeTreatment(float offset, CornerSize inner) {
        // Flattening example: an offset of 2 wrapped around an offset of 3 around base B stores B
        // with an offset of 5. A call then makes one delegated lookup instead of a chain.
        while (inner instanceof OffsetEdgeTreatment) {
            offset += ((OffsetEdgeTreatment) inner).offset;
            inner = ((OffsetEdgeTreatment) inner).inner;
        }
        this.inner = inner;
        this.offset = offset;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // Clamped at zero. A base of 4 with an offset of -6 gives max(0, -2) = 0.
        return Math.max(0.0f, this.inner.getCornerSize(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetEdgeTreatment)) {
            return false;
        }
        OffsetEdgeTreatment offsetEdgeTreatment = (OffsetEdgeTreatment) obj;
        // Two wrappers over equal bases with equal summed offsets are equal, even if they were
        // built from differently nested chains.
        return this.inner.equals(offsetEdgeTreatment.inner) && this.offset == offsetEdgeTreatment.offset;
    }

    @Override
    public final int hashCode() {
        // The offset is boxed to a Float for hashing, alongside the base size.
        return Arrays.hashCode(new Object[]{this.inner, this.offset});
    }
}
