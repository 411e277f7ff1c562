package unnamed;

/**
 * Base of the adapters that set float values by index on a FloatTarget.
 */
public abstract class FloatSetterBase {
    /**
     * The target is not stored here; a subclass must keep it.
     */
    public FloatSetterBase(FloatTarget target) {
    }

    public abstract void setFloat(int index, float value);
}
