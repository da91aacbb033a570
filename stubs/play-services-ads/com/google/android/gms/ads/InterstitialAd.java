// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (the pre-20.0 form).
// It never fills, so it is never loaded and never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    // No fill: the ad stays unloaded.
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    // Nothing is ever loaded, so nothing is shown.
    public void show() {
    }
}
