// Stand-in for StartApp's interstitial com.startapp.android.publish.adsCommon.StartAppAd.
// It never fills: it stays unloaded and showing it reports adNotDisplayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    // No fill: the ad stays unloaded.
    public void loadAd(AdMode adMode) {
    }

    public boolean showAd(AdDisplayListener adDisplayListener) {
        adDisplayListener.adNotDisplayed(this);
        return false;
    }
}
