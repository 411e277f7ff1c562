/*
 * Mutable holder for a count, a payload, two scale factors and an enabled flag.
 */
package unnamed;

public final class MotionState {

    public int count;
    public Object payload;
    public float scaleX;
    public float scaleY;
    public boolean enabled;
}
