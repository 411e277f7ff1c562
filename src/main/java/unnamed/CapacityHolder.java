/*
 * Holds one int capacity, fixed at construction.
 */
package unnamed;

/**
 * A capacity value.
 */
public class CapacityHolder {
    public final int capacity;

    public CapacityHolder(int capacity) {
        this.capacity = capacity;
    }
}
