// Stand-in for StartApp's com.startapp.android.publish.adsCommon.Ad (the SDK is not rebuilt here).
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
