package com.syleno.instasave.vidstatus.picstatus.exitdailog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syleno.instasave.vidstatus.picstatus.MyApps.otherapp.OtherApp;

public class ApplicationHelper {

    /**
     * Opens the store page of the package: the store app, else the Play web page.
     */
    public static void openPlay(Activity activity, String packageName) {
        OtherApp.openIntentOrInMarket(activity, packageName, null);
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
