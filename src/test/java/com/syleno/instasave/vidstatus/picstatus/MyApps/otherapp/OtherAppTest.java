/*
 * Checks that opening another app's page tries a market: link first and falls back to the Play
 * Store web address when no activity answers it. With activity checking on, Robolectric only
 * records a started intent when the package manager can resolve it. The test first registers a
 * browser for the web intent, then a store app for the market intent, and reads the data string of
 * what was started each time.
 */
package com.syleno.instasave.vidstatus.picstatus.MyApps.otherapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherAppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensStorePageAndFallsBackToWebPage() {
        // With this on, starting an intent that nothing resolves throws instead of being recorded,
        // so the first market attempt fails and the web fallback is taken.
        shadowOf(app).checkActivities(true);
        answer(OtherApp.browserIntent("com.example.app"), "com.example.browser");
        // No store app answers market: links, so the web page opens.
        OtherApp.openIntentOrInMarket(app, "com.example.app", null);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app",
                shadowOf(app).getNextStartedActivity().getDataString());

        // With a store app installed, its page opens.
        answer(OtherApp.marketIntent("com.example.app"), "com.example.store");
        // getNextStartedActivity removed the first intent from the queue, so this call's intent is
        // the next one read.
        OtherApp.openIntentOrInMarket(app, "com.example.app", null);
        assertEquals("market://details?id=com.example.app",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Builds a ResolveInfo whose activity is packageName + ".Main" and registers it for this exact
     * intent, so resolving that intent now finds the given package.
     */
    private void answer(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
