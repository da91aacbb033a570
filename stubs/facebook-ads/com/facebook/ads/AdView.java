// Stand-in for Facebook Audience Network's banner view com.facebook.ads.AdView.
// It never fills: loading posts NO_FILL to its listener on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        AdListener adListener = mAdListener;
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> adListener.onError(this, AdError.NO_FILL));
        }
    }
}
