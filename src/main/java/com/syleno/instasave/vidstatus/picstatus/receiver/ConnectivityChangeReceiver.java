/*
 * Holds one static flag that update recomputes from the active network. Every connectivity
 * broadcast calls update, so isConnected reflects the last broadcast or direct call.
 */
package com.syleno.instasave.vidstatus.picstatus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the online state. ImageDownloaderApplication reads it once at start and registers this
 * receiver for connectivity changes.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {
    /**
     * False until update first runs.
     */
    private static boolean mConnected;

    public static boolean isConnected() {
        return mConnected;
    }

    public static void update(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network (null) counts as offline.
        mConnected = info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        update(context);
    }
}
