package unnamed;

/**
 * Takes float values by index.
 */
public interface FloatTarget {
    /**
     * What each index stands for is up to the implementer.
     */
    void setValue(int index, float value);
}
