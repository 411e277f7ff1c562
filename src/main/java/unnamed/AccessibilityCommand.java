package unnamed;

/**
 * An accessibility action run on a view.
 */
public interface AccessibilityCommand {
    boolean perform(android.view.View view);
}
