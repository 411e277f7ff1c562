/*
 * Forwards each indexed float write straight to the wrapped target, which is also handed to the
 * base class.
 */
package unnamed;

public final class FloatSetterAdapter extends FloatSetterBase {
    public final FloatTarget target;

    public FloatSetterAdapter(FloatTarget floatTarget) {
        super(floatTarget);
        this.target = floatTarget;
    }

    @Override
    public final void setFloat(int index, float value) {
        this.target.setValue(index, value);
    }
}
