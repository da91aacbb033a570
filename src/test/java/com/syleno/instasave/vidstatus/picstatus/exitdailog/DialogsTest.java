/*
 * Drives StartActivity and MainActivity under Robolectric against a stub Backend to check three
 * dialogs: the promo dialog opened from each tab's ad icon, the exit dialog shown on Back in
 * StartActivity, and the update dialog offered when the backend reports a newer version. setUp
 * clears the static ad and update state held in UpdateUtils, AdsConfig and VersionData, so each
 * test starts like a fresh launch; tearDown clears the update flag again and stops any second
 * backend a test started. Tests that need the shared backend's home ads wait for them with
 * loadedStart, then reach MainActivity by tapping Start through openMain. backendCopy instead
 * points ConstantKey.BASE_URL at a second backend with a chosen version and with or without ads.
 */
package com.syleno.instasave.vidstatus.picstatus.exitdailog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.syleno.instasave.vidstatus.picstatus.Host;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.StartActivity;
import com.syleno.instasave.vidstatus.picstatus.Utils.UpdateUtils;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.AdsConfig;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.ConstantKey;
import com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragment;
import com.syleno.instasave.vidstatus.picstatus.rest.model.VersionData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;

import stub.backend.Backend;

/** The promo dialog of the ad icons, the exit dialog of StartActivity's Back and the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * The Robolectric application, used to read started activities and to send broadcasts.
     */
    private Application mApp;
    /**
     * Set only by backendCopy; it stays null when a test uses the shared Host.backend.
     */
    private Backend mBackend;

    @Before
    public void setUp() {
        mApp = Host.device();
        // Cleared before each test, so ad data, the qctRandomCount counter or update flags left by
        // an earlier test cannot change what this one shows.
        UpdateUtils.homeAdsData = null;
        UpdateUtils.fullAdData = null;
        AdsConfig.qctRandomCount = 0;
        AdsConfig.isUpdateAvailable = false;
        VersionData.isShownUpdateDialog = false;
    }

    @After
    public void tearDown() {
        AdsConfig.isUpdateAvailable = false;
        if (mBackend != null) {
            mBackend.stop();
        }
    }

    @Test
    public void adIconOnBothTabsShowsTheBackendsAppsAndOpensTheirPage() {
        MainActivity main = openMain(loadedStart());

        // Tab 0's ad icon opens the promo dialog; unlike the exit dialog, it keeps the review
        // panel hidden.
        page(main, 0).findViewById(R.id.iv_ad).performClick();
        Dialog dialog = shownDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("Collage Maker"));
        assertEquals(View.GONE, dialog.findViewById(R.id.rlReviewApp).getVisibility());
        button(dialog, "Cancel").performClick();
        assertFalse(dialog.isShowing());

        // Switches to the second tab before its fragment's icon is tapped.
        MainActivity.mRbList.performClick();
        page(main, 1).findViewById(R.id.iv_ad).performClick();
        dialog = shownDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("Photo Editor"));
        // Install opens the store page of the app shown in the dialog.
        dialog.findViewById(R.id.btInstall).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.photoeditor"),
                shadowOf(mApp).getNextStartedActivity().getData());
    }

    @Test
    public void adIconSaysNoDataWithoutAdsOrOffline() throws Exception {
        // A backend that has no ads for this app.
        mBackend = backendCopy(1, false);
        // Built without loadedStart, because no home ads will arrive to wait for; the idle gives
        // the request time to finish.
        MainActivity main = openMain(Robolectric.buildActivity(StartActivity.class).setup().get());
        Host.idle(500);
        page(main, 0).findViewById(R.id.iv_ad).performClick();
        assertEquals("No Data Found !", ShadowToast.getTextOfLatestToast());

        // The ads are there, but the device goes offline.
        ConstantKey.BASE_URL = "http://127.0.0.1:" + Host.backend.getPort() + "/";
        main = openMain(loadedStart());
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network plus the connectivity broadcast makes the app see the device as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle(10);
        // On each tab, one tap must add exactly one "No Data Found !" toast and no new dialog.
        for (int tab = 0; tab < 2; tab++) {
            Dialog before = ShadowDialog.getLatestDialog();
            int toasts = ShadowToast.shownToastCount();
            page(main, tab).findViewById(R.id.iv_ad).performClick();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("No Data Found !", ShadowToast.getTextOfLatestToast());
            assertSame(before, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void backOnStartAsksToRateThenCancelStaysAndRatingOpensTheStore() {
        StartActivity start = loadedStart();
        // With no rating stored, the first Back shows the rating panel and hides the app pager.
        start.onBackPressed();
        Dialog dialog = shownDialog();
        assertTrue(dialog.findViewById(R.id.rlReviewApp).isShown());
        assertFalse(dialog.findViewById(R.id.view_pager).isShown());
        assertTrue(button(dialog, "Exit").isShown());
        button(dialog, "Cancel").performClick();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog; StartActivity keeps running.
        assertFalse(start.isFinishing());

        start.onBackPressed();
        // The playstore button opens this app's own store page and finishes StartActivity.
        shownDialog().findViewById(R.id.playstore).performClick();
        assertEquals(Uri.parse("market://details?id=" + mApp.getPackageName()), shadowOf(mApp).getNextStartedActivity().getData());
        assertTrue(start.isFinishing());

        // Once rated, the dialog shows a promoted app instead.
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The new activity reads the stored rating, so this Back shows the pager variant.
        start.onBackPressed();
        dialog = shownDialog();
        assertFalse(dialog.findViewById(R.id.rlReviewApp).isShown());
        assertTrue(dialog.findViewById(R.id.view_pager).isShown());
        // The third dialog of the rotation through the two apps.
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("Collage Maker"));

        // Exit finishes the task and ends the process; the end is caught here.
        SecurityManager system = System.getSecurityManager();
        // checkPermission allows every check, so only the exit is blocked; checkExit throws with
        // the status, which turns the process end into a catchable SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            button(dialog, "Exit").performClick();
            // Reached only if Exit did not try to end the process.
            fail("the process goes on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored in finally, so later tests run without this one
            // even if an assertion fails.
            System.setSecurityManager(system);
        }
        assertTrue(start.isFinishing());
    }

    @Test
    public void exitDialogRatingRules() {
        // Without the ad data Back simply closes.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Setup starts the request that fills homeAdsData (loadedStart waits on it), so it is
        // cleared again in case the answer has already landed.
        UpdateUtils.homeAdsData = null;
        Dialog before = ShadowDialog.getLatestDialog();
        start.onBackPressed();
        assertTrue(start.isFinishing());
        // The latest dialog is unchanged, so Back closed the activity without showing any dialog.
        assertSame(before, ShadowDialog.getLatestDialog());

        // A low rating counts as rated but stays; a high one opens the store and closes.
        start = loadedStart();
        start.onBackPressed();
        RatingBar bar = shownDialog().findViewById(R.id.ratingBar);
        // A rating of 3 stores rated_app but starts nothing and keeps the activity; the 5 below
        // opens the store page and finishes it.
        bar.setRating(3);
        assertTrue(PreferenceHelper.getBoolean(start, "rated_app", false));
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertFalse(start.isFinishing());
        bar.setRating(5);
        assertEquals(Uri.parse("market://details?id=" + mApp.getPackageName()), shadowOf(mApp).getNextStartedActivity().getData());
        assertTrue(start.isFinishing());

        // Once the exit counter runs, it counts up and the rating panel stays hidden.
        PreferenceHelper.saveBoolean(start, "rated_app", false);
        // Starting from a counter of 2 with rated_app cleared, the next Back raises the counter to
        // 3 and still hides the rating panel.
        PreferenceHelper.saveInt(start, "open_exit_app_rating", 2);
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        assertFalse(shownDialog().findViewById(R.id.rlReviewApp).isShown());
        assertEquals(3, PreferenceHelper.getInt(start, "open_exit_app_rating", 0));
    }

    @Test
    public void newerVersionOnTheBackendOffersTheUpdateThatOpensTheStore() throws Exception {
        // Version 2 with ads, written into the copied backend's version.properties.
        mBackend = backendCopy(2, true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Waits for the update flag set from the backend's answer before Start is tapped, because
        // the update dialog appears in MainActivity.
        Host.waitFor(() -> AdsConfig.isUpdateAvailable, 5000);
        MainActivity main = openMain(start);

        AlertDialog dialog = (AlertDialog) shownDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("New Version 2 Available"));
        // The positive button opens this app's store page, closes the dialog and leaves
        // MainActivity running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(10);
        assertEquals(Uri.parse("market://details?id=" + mApp.getPackageName()), shadowOf(mApp).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    /** StartActivity once the backend's home ads have arrived. */
    private static StartActivity loadedStart() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The answer comes on Retrofit's thread.
        Host.waitFor(() -> UpdateUtils.homeAdsData != null, 5000);
        return start;
    }

    private static MainActivity openMain(StartActivity start) {
        // Cleared so that the wait below ends only when the new MainActivity's download page sets
        // it, not on a value left by an earlier test.
        DownPageFragment.downButton = null;
        start.findViewById(R.id.bt_start).performClick();
        MainActivity main = Host.follow(MainActivity.class);
        Host.waitFor(() -> DownPageFragment.downButton != null, 5000);
        return main;
    }

    private static View page(MainActivity main, int index) {
        // Fragments in manager order: index 0 and 1 are the two tabs' pages.
        return main.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** The dialog shown last, once its posted pager setup has run. */
    private static Dialog shownDialog() {
        // Fails with a null pointer if no dialog was ever shown, or with an assertion if the
        // latest one is closed.
        Host.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static View button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case;
        // the first match is used, and no match throws.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** A second backend on a copy of the shared data, with this version and with or without the ads. */
    private Backend backendCopy(int version, boolean ads) throws Exception {
        // A new temporary folder each call, so Files.copy never meets an existing target.
        File dir = Files.createTempDirectory("backend").toFile();
        File data = new File("stubs/backend/data");
        for (String name : new String[]{"apps", "images"}) {
            copy(new File(data, name), new File(dir, name));
        }
        // Without ads the copy has only apps and images, which is the backend used for the "No
        // Data Found !" case.
        if (ads) {
            copy(new File(data, "ads"), new File(dir, "ads"));
        }
        Files.write(new File(dir, "version.properties").toPath(), ("version_code=1," + version + "\n").getBytes());
        Backend backend = Backend.start(dir);
        // Set before the activity is built, so its requests go to this backend instead of the
        // shared one.
        ConstantKey.BASE_URL = "http://127.0.0.1:" + backend.getPort() + "/";
        return backend;
    }

    private static void copy(File from, File to) throws Exception {
        // Copies only the top-level files of the folder; a missing source folder makes listFiles
        // return null and throw.
        to.mkdirs();
        for (File f : from.listFiles()) {
            Files.copy(f.toPath(), new File(to, f.getName()).toPath());
        }
    }
}
