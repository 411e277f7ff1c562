package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Run by the home screens on start (not on TV boxes): asks for the user's ad consent state, shows
 * the consent form where one is required, and starts the ad SDK once ads may be requested.
 * ActivationHelper reads the consent status before each ad.
 */
public final class ConsentHelper implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    public final ConsentInformation consentInformation;

    public ConsentHelper(Activity activity) {
        this.activity = activity;
        // The consent information is fetched once per helper and reused by every callback.
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    public void start() {
        // Default parameters; this object receives both the success and the failure callback.
        consentInformation.requestConsentInfoUpdate(activity,
                new ConsentRequestParameters.Builder().build(), this, this);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // When no form is required, the dismissed callback runs at once, so the ad SDK can still
        // start.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, this);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // After a failed update the ad SDK is not started here.
        Log.e("ConsentHelper", "Consent info update failed: " + formError.getMessage());
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.e("ConsentHelper", "Consent form failed: " + formError.getMessage());
        }
        // Checked even after a form error, since consent given earlier may still allow ads.
        if (consentInformation.canRequestAds()) {
            MobileAds.initialize(activity);
        }
    }
}
