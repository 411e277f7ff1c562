package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the User Messaging Platform (the consent service is not served here). The status
 * starts UNKNOWN, as on a first start; an update finds no consent form for this device, so the
 * status becomes NOT_REQUIRED and no form is shown. A test may set another status with
 * setConsentStatus.
 */
public final class UserMessagingPlatform {
    private static final StandInConsent CONSENT = new StandInConsent();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        // No form is served: a REQUIRED status would need one, so it is reported as an error.
        listener.onConsentFormDismissed(CONSENT.status == ConsentInformation.ConsentStatus.REQUIRED
                ? new FormError("No consent form is served here.") : null);
    }

    /** Stand-in only: the status the next getConsentStatus answers. */
    public static void setConsentStatus(int status) {
        CONSENT.status = status;
    }

    private static final class StandInConsent implements ConsentInformation {
        int status = ConsentStatus.UNKNOWN;

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            if (status == ConsentStatus.UNKNOWN) {
                status = ConsentStatus.NOT_REQUIRED;
            }
            // This runs onSuccess at once on the calling thread and never calls onFailure; the UMP
            // library first asks its server and answers later.
            onSuccess.onConsentInfoUpdateSuccess();
        }
    }
}
