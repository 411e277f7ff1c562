package unnamed;

/**
 * Takes float values by index.
 */
public interface FloatTarget {
    void setValue(int index, float value);

    static void setValue(FloatTarget target, int index, float value) {
        target.setValue(index, value);
    }
}
