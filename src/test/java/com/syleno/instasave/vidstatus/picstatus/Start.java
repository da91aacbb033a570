/*
 * Drives the app the way the class comment describes and prints what each step leaves on screen.
 * Before every paste or tap, the count of shown toasts and the latest dialog are saved in fields.
 * The wait and report() compare against them, so only a toast or dialog that is new gets printed.
 * report() also prints the texts of the front screen, the clipboard, the My downloads badge, every
 * posted notification and the number of entries in imageDownloader/. During taps the front
 * activity is tracked: an intent the app starts for one of its own activities is followed and
 * becomes the screen later taps look in.
 */
package com.syleno.instasave.vidstatus.picstatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.syleno.instasave.vidstatus.picstatus.Utils.UpdateUtils;
import com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The launcher (README "Start"): starts the stand-in servers, opens StartActivity on the device,
 * taps Start and, for each link given in -Dlink (space separated), pastes it into the Download page,
 * taps Download and prints what the screen shows once the app has answered; then taps, one by one,
 * the views named in -Dtap (ids, space separated).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Toast count taken just before each action; a later count above it means the action showed a
     * toast.
     */
    private int mToasts;
    /**
     * Latest dialog before the action; a different latest dialog afterwards is treated as a new
     * one.
     */
    private Dialog mDialog;

    @Test
    public void run() {
        Application app = Host.device();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Gives StartActivity up to 3000 ms to fill UpdateUtils.homeAdsData before its texts are
        // printed.
        Host.waitFor(() -> UpdateUtils.homeAdsData != null, 3000);
        print("StartActivity", Host.texts(start.getWindow().getDecorView()));
        start.findViewById(R.id.bt_start).performClick();
        MainActivity main = Host.follow(MainActivity.class);
        // The loop below uses DownPageFragment's static downPath and downButton directly, so it
        // waits up to 5000 ms for downButton to be set.
        Host.waitFor(() -> DownPageFragment.downButton != null, 5000);
        print("MainActivity, Download page", Host.texts(page(main)));

        // trim keeps split from giving a leading empty token; a blank property gives no links, and
        // "a  b" gives two.
        String links = System.getProperty("link", "").trim();
        for (String link : links.isEmpty() ? new String[0] : links.split("\\s+")) {
            System.out.println("\n>>> paste " + link + " and tap Download");
            mToasts = ShadowToast.shownToastCount();
            mDialog = ShadowDialog.getLatestDialog();
            DownPageFragment.downPath.setText(link);
            DownPageFragment.downButton.performClick();
            // Waits up to 60 s for either answer the app can give: a new toast or a different
            // dialog.
            Host.waitFor(() -> ShadowToast.shownToastCount() > mToasts || ShadowDialog.getLatestDialog() != mDialog, 60000);
            // Lets the notification and the list badge follow the toast.
            Host.idle(500);
            report(app, main);
        }

        // Then taps views by id name on the screen in front (a shown dialog first), following
        // the app's own screens as they open.
        Activity top = main;
        // Parsed like the links: blank means no taps, and any run of whitespace separates names.
        String taps = System.getProperty("tap", "").trim();
        for (String name : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
            System.out.println("\n>>> tap " + name);
            mToasts = ShadowToast.shownToastCount();
            mDialog = ShadowDialog.getLatestDialog();
            // Turns an id name such as "bt_start" into the resource id in the app's package.
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            // A dialog is searched first only while it is still showing; otherwise the front
            // activity is searched.
            View view = mDialog != null && mDialog.isShowing() ? mDialog.findViewById(id) : null;
            view = view != null ? view : top.findViewById(id);
            // A name with no matching view here is reported and skipped, and the run goes on with
            // the next name.
            if (view == null) {
                System.out.println("no view " + name + " on this screen");
                continue;
            }
            view.performClick();
            // Lets the click's work and any activity start run before the started intent is
            // checked.
            Host.idle(2000);
            // Peeked, not taken, so the intent stays queued when the app's own activity is
            // followed.
            Intent next = shadowOf(app).peekNextStartedActivity();
            // Only an explicit intent for this package is followed. Implicit ones such as a
            // chooser have no component and are printed and removed from the queue instead.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                try {
                    top = Host.follow(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
                } catch (ClassNotFoundException e) {
                    // An unknown class name ends the run.
                    throw new RuntimeException(e);
                }
                Host.idle(2000);
            } else if (next != null) {
                System.out.println("started: " + shadowOf(app).getNextStartedActivity());
            }
            report(app, top);
        }
    }

    private void report(Application app, Activity top) {
        if (ShadowToast.shownToastCount() > mToasts) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Printed only when it is a different dialog from the one saved before the action and is
        // showing.
        if (dialog != mDialog && dialog != null && dialog.isShowing()) {
            print("dialog", Host.texts(dialog.getWindow().getDecorView()));
        }
        // For MainActivity only the current pager page is printed, not the whole window.
        print(top.getLocalClassName(), Host.texts(top instanceof MainActivity ? page((MainActivity) top) : top.getWindow().getDecorView()));
        ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // An empty clipboard gives null and prints nothing.
        if (clip != null) {
            System.out.println("clipboard: " + clip.getItemAt(0).getText());
        }
        if (top instanceof MainActivity) {
            System.out.println("My downloads badge: " + (MainActivity.mListRed.isShown() ? "shown" : "hidden"));
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Lists every posted notification, so ones from earlier steps are printed again in later
        // reports.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.tickerText);
        }
        // listFiles gives null when the folder is missing or not a folder, which prints as 0.
        File[] files = new File(Environment.getExternalStorageDirectory(), "imageDownloader").listFiles();
        System.out.println("files in imageDownloader/: " + (files == null ? 0 : files.length));
    }

    private static View page(MainActivity main) {
        // Relies on the fragment manager listing fragments in the same order as the pager's pages.
        return main.getSupportFragmentManager().getFragments().get(MainActivity.mMyViewPager.getCurrentItem()).getView();
    }

    private static void print(String title, List<String> texts) {
        System.out.println("\n== " + title + " ==");
        for (String text : texts) {
            // Indents every line of a multi-line text, so "a\nb" prints as "  a" and "  b".
            System.out.println("  " + text.replace("\n", "\n  "));
        }
    }
}
