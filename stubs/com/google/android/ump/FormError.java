package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's form error (the consent service is not served here).
 */
public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
