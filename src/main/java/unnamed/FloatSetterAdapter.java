package unnamed;

/**
 * Forwards float writes to the wrapped target by index.
 */
public final class FloatSetterAdapter extends FloatSetterBase {
    public final FloatTarget target;

    public FloatSetterAdapter(FloatTarget floatTarget) {
        super(floatTarget);
        this.target = floatTarget;
    }

    @Override
    public final void setFloat(int i, float f) {
        FloatTarget.setValue(this.target, i, f);
    }
}
