/*
 * Robolectric tests of the Download page's settings popup. clickMenu opens the popup from
 * iv_setting, takes the ListView of the newest window and clicks the row whose texts hold the
 * title. The tests cover the how-to scroll, the feedback mail that carries the crash log through
 * FileProvider, the follow and rate links, silent mode and the day/night switch. Silent mode is
 * kept in files/silentMode.txt and checked through the sound flag of the download notification.
 * The theme is kept in files/theme.txt, and the switch ends in a new MainActivity reached through
 * AnimatorActivity. Static fields and FileProvider's cache outlive a test, so they are reset
 * first.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import com.syleno.instasave.vidstatus.picstatus.Host;
import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.MyDB.ContactInfoDao;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.ConstantKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** The settings menu of the Download page (its ⋮ icon). */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
    /**
     * This post is downloaded to raise the download notification whose sound is checked.
     */
    private static final String POST = "https://www.instagram.com/p/CsUnR1se01/";

    @Before
    public void forgetTheStorageOfEarlierTests() throws Exception {
        // FileProvider keeps the roots it resolved in a static map, and each test has new storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is opened by reflection and read with a null
        // instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void menuShowsHelpMailsFeedbackSilencesSwitchesThemeAndOpensFollowAndRate() throws Exception {
        // These application fields are static and keep their values between tests, so they are
        // reset before MainActivity starts.
        ImageDownloaderApplication.mThemeId = 0;
        ImageDownloaderApplication.error_num = 0;
        MainActivity main = Host.startMain().get();
        Application app = main.getApplication();
        File files = app.getFilesDir();
        Host.download(POST);
        // With silent mode off, the first download's notification has the default sound, and the
        // how-to steps are still hidden.
        assertFalse(main.findViewById(R.id.rl_home_step).isShown());
        assertTrue(soundOfLastNotification(app));

        clickMenu(main, "How to download");
        // A smooth scroll advances only when a frame is drawn, so scrollY is above 0 only after
        // the idle time and drawFrame.
        Host.idle(500);
        drawFrame(main);
        assertTrue(main.findViewById(R.id.rl_home_step).isShown());
        assertTrue(((ScrollView) main.findViewById(R.id.sv_scroll)).getScrollY() > 0);

        clickMenu(main, "Send feedback");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{ConstantKey.Email}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The crash log is shared as a content URI of the app's fileprovider authority under its
        // crash_log root. The file behind it must exist with some content.
        assertEquals(Uri.parse("content://" + app.getPackageName() + ".fileprovider/crash_log/crash.log"),
                mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "log/crash/crash.log").length() > 0);

        clickMenu(main, "Follow us");
        assertEquals(Uri.parse("https://www.instagram.com/sample.gallery/"), shadowOf(app).getNextStartedActivity().getData());
        clickMenu(main, "Rate the app");
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()),
                shadowOf(app).getNextStartedActivity().getData());

        clickMenu(main, "Silent mode");
        // The first toggle writes "1", the item shows as checked, and the next download's
        // notification has no default sound.
        assertEquals("1", read(new File(files, "silentMode.txt")));
        assertTrue(silentChecked(main));
        Host.download(POST);
        assertFalse(soundOfLastNotification(app));

        // The switch to night writes "1" to theme.txt, sets mThemeId to 1, paints the navigation
        // bar black and clears the light-status-bar flag.
        MainActivity night = switchTheme(main);
        assertEquals("1", read(new File(files, "theme.txt")));
        assertEquals(1, ImageDownloaderApplication.mThemeId);
        assertEquals(Color.BLACK, night.getWindow().getNavigationBarColor());
        assertEquals(0, night.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The next start reads the saved theme.
        ImageDownloaderApplication.mThemeId = 0;
        app.onCreate();
        assertEquals(1, ImageDownloaderApplication.mThemeId);
    }

    /**
     * Each setting is toggled twice. Silent mode is stored as "2" when off, and two theme switches
     * bring theme.txt back to "0" with a white navigation bar.
     */
    @Test
    public void silentAndThemeSwitchBackAndHiddenAccountsKeepTheMenu() throws Exception {
        ImageDownloaderApplication.mThemeId = 0;
        MainActivity main = Host.startMain().get();
        Application app = main.getApplication();
        File files = app.getFilesDir();

        clickMenu(main, "Silent mode");
        // A hidden account: the menu with the lock (menu_popup) opens instead.
        new ContactInfoDao().addUserImg("Quiet", "quiet.harbor", null, "/imageDownloaderUser/Instagram_profile_quiet.harbor.png", 1, 0, 1, 1L);
        clickMenu(main, "Silent mode");
        assertEquals("2", read(new File(files, "silentMode.txt")));
        assertFalse(silentChecked(main));

        MainActivity day = switchTheme(switchTheme(main));
        assertEquals("0", read(new File(files, "theme.txt")));
        assertEquals(0, ImageDownloaderApplication.mThemeId);
        assertEquals(Color.WHITE, day.getWindow().getNavigationBarColor());
    }

    /**
     * When the older MainActivity is destroyed after a newer one is set up, mServiceStatus must
     * still be 1.
     */
    @Test
    public void theSwitchedFromMainDestroyedAfterTheNewOneKeepsCopiedLinksListened() {
        // A device destroys the finished MainActivity after the one the theme switch started.
        ActivityController<MainActivity> old = Host.startMain();
        Robolectric.buildActivity(MainActivity.class).setup();
        old.get().finish();
        old.pause().stop().destroy();
        assertEquals(1, MainActivity.mServiceStatus);
    }

    /** Taps the theme item and follows the switch: the icon animation, AnimatorActivity, the new MainActivity. */
    private static MainActivity switchTheme(MainActivity main) {
        clickMenu(main, "Day / night theme");
        assertTrue(main.findViewById(R.id.rl_theme).isShown());
        Host.idle(600);
        assertTrue(((AnimationDrawable) MainActivity.ivTheme.getDrawable()).isRunning());
        Host.idle(1800);
        Host.follow(AnimatorActivity.class);
        Host.idle(100);
        assertTrue(main.isFinishing());
        return Host.follow(MainActivity.class);
    }

    /**
     * Only notification id 1 is read. Cancelling all of them afterwards means the next call sees
     * only the next download's notification. The result is whether the DEFAULT_SOUND bit is set.
     */
    private static boolean soundOfLastNotification(Application app) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(1);
        nm.cancelAll();
        return (notification.defaults & Notification.DEFAULT_SOUND) != 0;
    }

    /** Draws a frame of the window, as the device's display does (a smooth scroll moves on drawing). */
    private static void drawFrame(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Opens the settings menu and taps the item with this title in the shown popup. */
    private static void clickMenu(MainActivity main, String title) {
        main.findViewById(R.id.iv_setting).performClick();
        ListView list = menuList(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (Host.texts(item).contains(title)) {
                list.performItemClick(item, list.getFirstVisiblePosition() + i, list.getItemIdAtPosition(i));
                Host.idle(10);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Opens the settings menu and reads the check mark of its silent item. */
    private static boolean silentChecked(MainActivity main) {
        main.findViewById(R.id.iv_setting).performClick();
        ListView list = menuList(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains("Silent mode")) {
                return find(list.getChildAt(i), CompoundButton.class).isChecked();
            }
        }
        throw new AssertionError("no silent item");
    }

    /**
     * The list of the popup window shown last. The page's menu is androidx's PopupMenu, which
     * ShadowPopupMenu (android.widget's) does not see, so its shown window is read instead.
     */
    private static ListView menuList(MainActivity main) {
        // The idle lets the popup window be added. The last view in the window manager's list
        // belongs to the newest window, which is the popup.
        Host.idle(10);
        ShadowWindowManagerImpl wm = Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = wm.getViews();
        return find(views.get(views.size() - 1), ListView.class);
    }

    /**
     * The search is depth-first and checks the view itself before its children. It returns the
     * first match, or null if no view has the type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The file is decoded with the default charset; the saved values here are single digits.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }
}
