/*
 * Holds two static final int arrays of fixed id values shared across the app.
 */
package unnamed;

public abstract class AttrIds
{
    public static final int[] layoutAttrs = {2130969390, 2130969954};
    public static final int[] styleableAttrs = {16842931, 2130969405, 2130969406, 2130969407, 2130969456, 2130969466, 2130969467};
}
