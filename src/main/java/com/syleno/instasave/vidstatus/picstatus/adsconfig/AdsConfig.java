package com.syleno.instasave.vidstatus.picstatus.adsconfig;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Ad state shared by the screens, and the banner and interstitial calls of the three networks.
 */
public class AdsConfig {
    // Set by UpdateUtils when the backend has a newer version.
    public static boolean isUpdateAvailable;
    public static int versioncode;
    // Interstitial network of the next page opening: 0 Facebook, 1 AdMob, 2 StartApp.
    public static int fbamst;
    // Next entry of UpdateUtils.fullAdData shown by the exit dialogs.
    public static int qctRandomCount;
    public static InterstitialAd mFBInterstitialAd;
    public static com.google.android.gms.ads.InterstitialAd mAdmobInterstitialAd;

    /**
     * Starts loading the Facebook and AdMob interstitials, so they are there before the first
     * page opening.
     */
    public static void loadAds(Context context) {
        mFBInterstitialAd = new InterstitialAd(context);
        mFBInterstitialAd.loadAd();
        mAdmobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mAdmobInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static View setFbBanner(Activity activity, com.facebook.ads.AdListener listener) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity);
        adView.setAdListener(listener);
        adView.loadAd();
        return adView;
    }

    public static View setAdmobBanner(Activity activity, AdListener listener) {
        AdView adView = new AdView(activity);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public static View setStartAppBanner(Activity activity) {
        return new Banner(activity);
    }

    // An ad that has not loaded reports its failure, since the callers go on only from the
    // listener.
    public static void setFBInterstitial(InterstitialAdListener listener) {
        mFBInterstitialAd.setAdListener(listener);
        if (mFBInterstitialAd.isAdLoaded()) {
            mFBInterstitialAd.show();
        } else {
            listener.onError(mFBInterstitialAd, AdError.NO_FILL);
        }
    }

    public static void setAdmobInterstitial(AdListener listener) {
        mAdmobInterstitialAd.setAdListener(listener);
        if (mAdmobInterstitialAd.isLoaded()) {
            mAdmobInterstitialAd.show();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public static void setStartAppInterstitialAds(Activity activity, StartAppAd.AdMode adMode, AdDisplayListener listener) {
        StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(adMode);
        startAppAd.showAd(listener);
    }
}
