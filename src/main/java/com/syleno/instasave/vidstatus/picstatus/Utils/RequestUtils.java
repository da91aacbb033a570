package com.syleno.instasave.vidstatus.picstatus.Utils;

import android.content.Context;

import com.syleno.instasave.vidstatus.picstatus.MyApps.otherapp.OtherApp;

public class RequestUtils {

    /**
     * Opens the store page of the package: the store app, else the Play web page.
     */
    public static void selectRateUs(Context context, String packageName) {
        OtherApp.openIntentOrInMarket(context, packageName, null);
    }
}
