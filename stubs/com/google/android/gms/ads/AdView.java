package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for AdMob's banner view (the ad network is not served here). loadAd shows nothing: no
 * ad fills, so the view stays empty.
 */
public final class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Requests nothing in this stub, unlike AdMob, which fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
