package unnamed;

/**
 * Adds nothing and takes all behaviour from ItemAnimatorBase.
 */
public final class FadeAnimator extends ItemAnimatorBase {
}
