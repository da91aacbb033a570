// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (the SDK is not rebuilt
// here), in the form with onAdFailedToLoad(int).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
