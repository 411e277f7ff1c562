package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the AdMob ad request (the ad SDK is not served here): the network extras the app
 * adds (e.g. "npa" = "1" for non-personalised ads) go nowhere, as no ad is served.
 */
public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {

        /**
         * The extras are dropped in this stub; AdMob sends them with the request.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
