package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's request parameters (the consent service is not
 * served here).
 */
public final class ConsentRequestParameters {

    ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
