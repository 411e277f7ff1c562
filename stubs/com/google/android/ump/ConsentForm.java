package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's consent form (the consent service is not served
 * here): only the dismiss listener is named.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
