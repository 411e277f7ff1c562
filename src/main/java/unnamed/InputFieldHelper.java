package unnamed;

/**
 * Helper of a text field: holds the TextInputLayout whose EditText labels its accessibility node.
 */
public class InputFieldHelper {
    /**
     * This is set once, so the helper always works on this one layout.
     */
    public final com.google.android.material.textfield.TextInputLayout textInputLayout;

    public InputFieldHelper(com.google.android.material.textfield.TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }
}
