/*
 * Builds intents that open an app's store listing, either through the market: scheme or the web
 * store page, or that launch a named activity in another package. openIntentOrInMarket checks
 * installation with isInstalled, then starts the activity when the app is installed and an
 * activity name is given. Otherwise it tries the market intent and falls back to the browser
 * intent when that start throws. Every intent carries FLAG_ACTIVITY_NEW_TASK so it can be started
 * from a Context that is not an activity.
 */
package com.syleno.instasave.vidstatus.picstatus.MyApps.otherapp;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

@SuppressLint({"WrongConstant", "ResourceType"})
public class OtherApp {

    /**
     * 在Play市场内打开商店程序
     * @param packageName 包名
     */
    public static Intent marketIntent(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 在浏览器内打开商店程序
     * @param packageName 包名
     */
    public static Intent browserIntent(String packageName) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 打开指定程序的Activity
     */
    public static Intent appIntent(String packageName, String activityN) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An explicit component targets exactly this activity, so no chooser or intent resolution
        // by action takes place.
        ComponentName cn = new ComponentName(packageName, activityN);
        intent.setComponent(cn);
        return intent;
    }

    /**
     * 查看program是否安装在手机中
     * @param context Context
     * @param packageName 包名
     */
    public static Boolean isInstalled(Context context, String packageName){
        // A null package returns false before PackageManager is asked.
        if(packageName == null) return false;
        PackageInfo packageInfo = null;
        try {
            // NameNotFoundException, thrown when the package is not installed, leaves packageInfo
            // null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName,0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo != null;
    }



    /**
     * 打开一个程序，若未安装则去商店下载
     * @param context Context
     * @param packageName 包名
     * @param activityN 打开的Activity
     */
    public static void openIntentOrInMarket(Context context, String packageName, String activityN){
        // 查看program是否安装在手机中
        boolean installed = isInstalled(context, packageName);
        // With no activity name, the installed check is ignored and the store listing opens even
        // for an installed app.
        if(activityN == null) {
            try {
                context.startActivity(marketIntent(packageName));
            } catch (Exception e) {
                // If no app handles market: links, startActivity throws and the web store page is
                // tried instead; a second failure is only printed.
                try {
                    context.startActivity(browserIntent(packageName));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return;
        }
        if (installed) {
            // Unlike the store branches, this start is not wrapped in try, so an exception from it
            // reaches the caller.
            context.startActivity(appIntent(packageName, activityN));
        } else {
            try {
                context.startActivity(marketIntent(packageName));
            } catch (Exception e) {
                try {
                    context.startActivity(browserIntent(packageName));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
