/*
 * Checks which ad networks fill the banner containers, in what order, and how the interstitial
 * rotation counter AdsConfig.fbamst moves as screens open. setUp resets the static counters,
 * starts MainActivity and keeps its application for intents and system services. Banner order is
 * read from the classes of the adView container's children. Rotation is followed by reading fbamst
 * after each screen opens; it steps through 1, 2, 0. The offline test cuts the network and checks
 * that screens still open, the counter stays put and no banner is added. assertStarted takes the
 * next started intent off the queue, so each call must match exactly one start.
 */
package com.syleno.instasave.vidstatus.picstatus.adsconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.startapp.android.publish.adsCommon.Banner;
import com.syleno.instasave.vidstatus.picstatus.Host;
import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.StartActivity;
import com.syleno.instasave.vidstatus.picstatus.fragment.ListShowActivity;
import com.syleno.instasave.vidstatus.picstatus.fragment.ListViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The banners and the interstitials that come before a page opens. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String POST = "https://www.instagram.com/p/CsUnR1se01/";
    private Application mApp;
    private MainActivity mMain;

    @Before
    public void setUp() {
        // Both are static fields, so they are reset here and each test counts from zero.
        AdsConfig.fbamst = 0;
        ImageDownloaderApplication.error_num = 0;
        mMain = Host.startMain().get();
        mApp = mMain.getApplication();
    }

    @Test
    public void bannersFallBackToTheLastNetwork() {
        // Lets banner loading run so the container holds its views before they are read.
        Host.idle(100);
        // Facebook, then AdMob, then StartApp.
        assertEquals(List.of(com.facebook.ads.AdView.class, com.google.android.gms.ads.AdView.class, Banner.class), banners(mMain));

        // The download gives My downloads an account row to open.
        Host.download(POST);
        ListViewActivity grid = openAccount();
        Host.idle(100);
        // AdMob, then Facebook, then StartApp.
        assertEquals(List.of(com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class, Banner.class), banners(grid));
    }

    @Test
    public void interstitialRotationOpensTheNextScreenEveryTime() {
        // The Download page's result picture takes its turns in DownPageResultCardTest.
        Host.download(POST);
        ListViewActivity grid = null;
        // Each opening of the account grid advances fbamst by one modulo 3: 1, 2, then 0.
        for (int i = 1; i <= 3; i++) {
            grid = openAccount();
            assertEquals(i % 3, AdsConfig.fbamst);
        }
        Host.idle(100);
        // The counter was back at 0, so taps on the grid's first item go through 1, 2, 0 again.
        for (int i = 1; i <= 3; i++) {
            ((ViewGroup) grid.findViewById(R.id.rcv)).getChildAt(0).findViewById(R.id.rl_view).performClick();
            // Every turn of the rotation must still open ListShowActivity.
            assertStarted(ListShowActivity.class);
            assertEquals(i % 3, AdsConfig.fbamst);
        }
    }

    @Test
    public void offlineThereIsNoBannerAndPagesOpenWithoutAds() {
        Host.download(POST);
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the device look offline; the broadcast lets the app's receivers
        // see the change.
        shadowOf(cm).setActiveNetworkInfo(null);
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle(10);
        // Set to a non-zero value so that reading 1 at the end shows offline openings left the
        // rotation alone.
        AdsConfig.fbamst = 1;

        // The Download page's result picture opens ListShowActivity while offline.
        page(0).findViewById(R.id.home_img).performClick();
        assertStarted(ListShowActivity.class);
        ListViewActivity grid = openAccount();
        Host.idle(100);
        ((ViewGroup) grid.findViewById(R.id.rcv)).getChildAt(0).findViewById(R.id.rl_view).performClick();
        assertStarted(ListShowActivity.class);
        assertEquals(1, AdsConfig.fbamst);
        // Offline, the grid's banner container is hidden.
        assertEquals(View.GONE, grid.findViewById(R.id.adView).getVisibility());

        // A fresh start flow while offline; its MainActivity banner container must stay empty.
        Robolectric.buildActivity(StartActivity.class).setup().get().findViewById(R.id.bt_start).performClick();
        MainActivity main = Host.follow(MainActivity.class);
        Host.idle(100);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adView)).getChildCount());
    }

    /** Taps the account's row on the My downloads tab and opens the grid it starts. */
    private ListViewActivity openAccount() {
        // Switches to the My downloads tab and waits up to 5000 ms for page 1's account row.
        MainActivity.mRbList.performClick();
        Host.waitFor(() -> page(1).findViewById(R.id.ll_imgItem) != null, 5000);
        page(1).findViewById(R.id.ll_imgItem).performClick();
        return Host.follow(ListViewActivity.class);
    }

    private View page(int index) {
        // Index 0 is the Download page and 1 is My downloads, as the tests use them.
        return mMain.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private void assertStarted(Class<? extends Activity> type) {
        // Takes the intent off the queue; if nothing was started it is null and the next line
        // fails.
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /**
     * Keeps the children's classes in order, so the assertion checks both which networks were
     * added and their order.
     */
    private static List<Class<?>> banners(Activity activity) {
        ViewGroup adView = activity.findViewById(R.id.adView);
        List<Class<?>> out = new ArrayList<>();
        for (int i = 0; i < adView.getChildCount(); i++) {
            out.add(adView.getChildAt(i).getClass());
        }
        return out;
    }
}
