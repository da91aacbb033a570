/*
 * Runs the Download page end to end against stub Instagram pages and a stub backend. Each test
 * opens MainActivity as a user would, puts a link into the download field or on the clipboard, and
 * waits for a toast or dialog. It then checks the files in external storage's imageDownloader
 * folder, the rows of the instagram_file table, the page's views and the posted notification.
 * open() resets the static counters and flags the download code keeps, so each test starts from
 * zero. answer() is the single wait point: it records the toast count and the latest dialog, runs
 * the step, waits for either one to change, then idles briefly for the notification and the list
 * badge.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;

import com.syleno.instasave.vidstatus.picstatus.Host;
import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.MyDB.MyDBOpenHelper;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.AdsConfig;
import com.syleno.instasave.vidstatus.picstatus.downUtils.InstaGram;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Download page's jobs, from a pasted or copied link to the files, rows and screen. */
@RunWith(RobolectricTestRunner.class)
public class DownPageFragmentTest {
    static final String POST = "https://www.instagram.com/p/CsUnR1se01/";
    /**
     * Two photos and a video; the stored page URL drops the utm_source query.
     */
    static final String CAROUSEL = "https://www.instagram.com/p/CbEaCh0002/?utm_source=ig_web_copy_link";
    static final String VIDEO_POST = "https://www.instagram.com/p/CsKyL1ne03/";

    private Application mApp;
    private ClipboardManager mClipboard;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mClipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void postLinkSavesEveryItemAndShowsTheResult() throws Exception {
        DownPageFragment page = page(open());
        // The list tab's badge is hidden until a download finishes, and visible afterwards.
        assertEquals(View.GONE, MainActivity.mListRed.getVisibility());
        download(CAROUSEL);

        assertEquals(Arrays.asList("Instagram_sunny.trails_beach1.jpg", "Instagram_sunny.trails_beach2.jpg",
                "Instagram_sunny.trails_waves.mp4"), saved());
        assertSameBytes("beach1.jpg", "Instagram_sunny.trails_beach1.jpg");
        assertSameBytes("waves.mp4", "Instagram_sunny.trails_waves.mp4");
        // Media rows store the page URL without its query, then "@@", then the caption.
        String pageUrl = "https://www.instagram.com/p/CbEaCh0002/@@Three moments from the beach day #beach #summer #waves";
        // The profile row (userImg 1) sorts first and carries no downPath; media rows follow,
        // ordered by path.
        assertEquals(Arrays.asList(
                "Sunny Trails|/imageDownloaderUser/Instagram_profile_sunny.trails.png|null|1",
                "Sunny Trails|/imageDownloader/Instagram_sunny.trails_beach1.jpg|null|0|" + pageUrl,
                "Sunny Trails|/imageDownloader/Instagram_sunny.trails_beach2.jpg|null|0|" + pageUrl,
                "Sunny Trails|null|/imageDownloader/Instagram_sunny.trails_waves.mp4|0|" + pageUrl), rows("sunny.trails"));
        assertEquals("sunny.trails", page.mHome_username.getText().toString());
        assertTrue(page.mIv_icon.isShown());
        // The carousel shows the icon_image badge; the single photo below hides the badge, and the
        // IGTV video shows icon_video.
        assertEquals(R.mipmap.icon_image, shadowOf(page.mIv_icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, MainActivity.mListRed.getVisibility());
        assertEquals("Download complete", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // One photo: its caption keeps its time and line break, and the count badge goes.
        download(POST);
        assertEquals("Sunrise walk at 10:30 by the lake, coffee & croissants at the café\n#sunrise #lake #morning",
                page.tv_user_content.getText().toString());
        assertTrue(page.tv_user_content.isShown());
        assertEquals(View.GONE, page.mIv_icon.getVisibility());
        assertNotNull(page.mHome_img.getDrawable());
        assertNotNull(page.mHome_userimg.getDrawable());
        assertSameBytes("sunrise.jpg", "Instagram_sunny.trails_sunrise.jpg");
        // The profile picture sits under the app's files folder, while its row path
        // /imageDownloaderUser/... gives only the part below that folder.
        assertTrue(new File(mApp.getFilesDir(), "imageDownloaderUser/Instagram_profile_sunny.trails.png").isFile());
    }

    @Test
    public void igtvLinkSavesTheVideo() throws Exception {
        DownPageFragment page = page(open());
        // A /tv/ link is saved as a video row, with the link and caption as downPath.
        download("https://www.instagram.com/tv/CtOuR00004/");

        assertEquals(Arrays.asList("Instagram_city.lens_citytour.mp4"), saved());
        assertSameBytes("citytour.mp4", "Instagram_city.lens_citytour.mp4");
        assertEquals(Arrays.asList("Lena Ortiz|/imageDownloaderUser/Instagram_profile_city.lens.png|null|1",
                "Lena Ortiz|null|/imageDownloader/Instagram_city.lens_citytour.mp4|0|https://www.instagram.com/tv/CtOuR00004/@@A one-second tour of the old town #igtv #travel"),
                rows("city.lens"));
        assertEquals("city.lens", page.mHome_username.getText().toString());
        assertEquals(R.mipmap.icon_video, shadowOf(page.mIv_icon.getDrawable()).getCreatedFromResId());
        assertTrue(page.mIv_icon.isShown());
        assertEquals("Download complete", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void storyAndShareLinksSaveTheStoryPicture() throws Exception {
        DownPageFragment page = page(open());
        download("https://www.instagram.com/stories/sunny.trails/17841001/");
        assertEquals("sunny.trails", page.mHome_username.getText().toString());
        assertNotNull(page.mHome_img.getDrawable());
        // For the share link the stored downPath is the link without its query and has no "@@"
        // caption part.
        download("https://instagram.com/s/aGlnaGxpZ2h0OjE3ODQxMDAy?story_media_id=17841002&utm_medium=copy_link");
        assertEquals("city.lens", page.mHome_username.getText().toString());

        assertEquals(Arrays.asList("Instagram_city.lens_story_night.jpg", "Instagram_sunny.trails_story_sunset.jpg"), saved());
        assertSameBytes("story_night.jpg", "Instagram_city.lens_story_night.jpg");
        assertEquals(Arrays.asList("Lena Ortiz|/imageDownloaderUser/Instagram_profile_city.lens.png|null|1",
                "Lena Ortiz|/imageDownloader/Instagram_city.lens_story_night.jpg|null|0|https://instagram.com/s/aGlnaGxpZ2h0OjE3ODQxMDAy"),
                rows("city.lens"));
    }

    @Test
    public void profileLinkSavesTheProfilePicture() throws Exception {
        DownPageFragment page = page(open());
        // The avatar is saved as a media file; its downPath is the profile URL without ?source.
        download("https://www.instagram.com/quiet.harbor/?source=ig_profile");

        assertEquals(Arrays.asList("Instagram_quiet.harbor_harbor_avatar.jpg"), saved());
        assertSameBytes("harbor_avatar.jpg", "Instagram_quiet.harbor_harbor_avatar.jpg");
        assertEquals(Arrays.asList("Quiet Harbor|/imageDownloaderUser/Instagram_profile_quiet.harbor.png|null|1",
                "Quiet Harbor|/imageDownloader/Instagram_quiet.harbor_harbor_avatar.jpg|null|0|https://www.instagram.com/quiet.harbor/"),
                rows("quiet.harbor"));
        assertEquals("quiet.harbor", page.mHome_username.getText().toString());
        assertNotNull(page.mHome_img.getDrawable());
    }

    @Test
    public void errorsShowTheirMessageAndTheThirdOpensTheReport() {
        DownPageFragment page = page(open());
        // Text that is not a link gets the no_is toast and is not counted as an error.
        download("hello");
        assertEquals(mApp.getString(R.string.no_is), ShadowToast.getTextOfLatestToast());

        download("https://www.instagram.com/p/ChArB0r005/");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("This account is private"));
        // Each failed download adds one to error_num; the private account makes it 1.
        assertEquals(1, ImageDownloaderApplication.error_num);
        dialog.getWindow().getDecorView().findViewById(R.id.rl).performClick();
        assertTrue(!dialog.isShowing());

        // error_num is now 2: the reDownload toast shows and the progress indicator is hidden.
        download("https://instagram.com/nobody.here");
        assertEquals(mApp.getString(R.string.reDownload), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, page.mPbRound.getVisibility());
        // Read before the third failure, so that only the reports it sends are checked.
        int reports = Host.backend.reports().size();
        download("https://instagram.com/nobody.here");
        Dialog report = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, report);
        assertTrue(report.isShowing());
        assertTrue(Host.texts(report.getWindow().getDecorView()).get(0).endsWith("https://instagram.com/nobody.here"));
        // The third error opens the report dialog and resets the count from 3 to 0.
        assertEquals(0, ImageDownloaderApplication.error_num);
        // The backend gets one report with type "error" when the dialog appears, and a second with
        // type "send" when bt_send is tapped.
        String body = "{\"pkgname\":\"com.syleno.instasave.vidstatus.picstatus\",\"url\":\"https://instagram.com/nobody.here\",\"type\":\"";
        Host.waitFor(() -> Host.backend.reports().size() == reports + 1, 5000);
        assertEquals(body + "error\"}", Host.backend.reports().get(reports));
        report.getWindow().getDecorView().findViewById(R.id.bt_send).performClick();
        assertTrue(!report.isShowing());
        Host.waitFor(() -> Host.backend.reports().size() == reports + 2, 5000);
        assertEquals(body + "send\"}", Host.backend.reports().get(reports + 1));
    }

    @Test
    public void pageWithNoMediaIsAParseError() {
        DownPageFragment page = page(open());
        download("https://www.instagram.com/tv/CtEmPty006/");
        // Both the /tv/ and /p/ forms of an empty page fail the same way, adding one error each: 0
        // to 2.
        assertEquals(mApp.getString(R.string.reDownload), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, page.mPbRound.getVisibility());
        download("https://www.instagram.com/p/CtEmPty006/");
        assertEquals(mApp.getString(R.string.reDownload), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ImageDownloaderApplication.error_num);
    }

    @Test
    public void savedStoryAgainFinishesOnce() {
        page(open());
        download("https://www.instagram.com/stories/sunny.trails/17841001/");
        int toasts = ShadowToast.shownToastCount();
        download("https://www.instagram.com/stories/sunny.trails/17841001/");
        // Waits an extra second so that a late second finish would be counted.
        Host.idle(1000);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void copiedLinkDownloadsOnceAndTheSameLinkAgainDoesNot() throws Exception {
        DownPageFragment page = page(open());
        // The link is picked out of the surrounding text; the field then holds only the link.
        answer(() -> mClipboard.setPrimaryClip(ClipData.newPlainText("", "Look: " + POST)));
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
        assertEquals(POST, DownPageFragment.downPath.getText().toString());
        assertEquals("sunny.trails", page.mHome_username.getText().toString());
        assertEquals(Arrays.asList("Instagram_sunny.trails_sunrise.jpg"), saved());

        int toasts = ShadowToast.shownToastCount();
        // The same link again, even without the prefix, starts nothing: no toast within two
        // seconds.
        mClipboard.setPrimaryClip(ClipData.newPlainText("", POST));
        Host.idle(2000);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void focusWithALinkOnTheClipboardDownloadsOnce() throws Exception {
        // Put on the clipboard before the app opens, so the download starts from the clipboard
        // without a paste.
        mClipboard.setPrimaryClip(ClipData.newPlainText("", VIDEO_POST));
        MainActivity main = open();
        Host.waitFor(() -> ShadowToast.shownToastCount() > 0, 20000);
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Instagram_city.lens_skyline.mp4"), saved());
        assertSameBytes("skyline.mp4", "Instagram_city.lens_skyline.mp4");

        // Regaining focus with the same link still on the clipboard adds no toast: the total stays
        // 1.
        main.onWindowFocusChanged(true);
        Host.idle(2000);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Opens the app as a user does (StartActivity, then Start), from a fresh start's state. */
    static MainActivity open() {
        // error_num decides when the report dialog opens, so it must start at 0.
        ImageDownloaderApplication.error_num = 0;
        InstaGram.mDownloadNumber = 0;
        DownPageFragment.captionExpanded = false;
        AdsConfig.fbamst = 0;
        return Host.startMain().get();
    }

    /** Pastes the link, taps Download and waits for the app's answer (a toast or a dialog). */
    static void download(String link) {
        // The field is set and the button clicked inside answer, so the baseline is taken before
        // the click.
        answer(() -> {
            DownPageFragment.downPath.setText(link);
            DownPageFragment.downButton.performClick();
        });
    }

    /** Does the user's step and waits for the app's answer: a toast or a dialog. */
    static void answer(Runnable step) {
        int toasts = ShadowToast.shownToastCount();
        Dialog dialog = ShadowDialog.getLatestDialog();
        step.run();
        // The dialog is compared by reference, so any newly shown dialog ends the wait.
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts || ShadowDialog.getLatestDialog() != dialog, 20000);
        // The notification and the list badge follow the toast.
        Host.idle(300);
    }

    static DownPageFragment page(MainActivity main) {
        // Fragment 0 is the Download page.
        return (DownPageFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /** Names of the files in external storage's imageDownloader/, sorted. */
    static List<String> saved() {
        // A missing folder gives a null array, which makes Arrays.asList throw.
        String[] names = new File(Environment.getExternalStorageDirectory(), "imageDownloader").list();
        List<String> list = new ArrayList<>(Arrays.asList(names));
        list.sort(null);
        return list;
    }

    static void assertSameBytes(String served, String saved) throws Exception {
        // Compares the stub's served media file with the saved copy, byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/instagram-web/data/media/" + served).toPath()),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "imageDownloader/" + saved).toPath()));
    }

    /** The account's rows, media by path: username|imgPath|videoPath|userImg[|downPath of media]. */
    List<String> rows(String account) {
        // Opens its own connection and closes it, reading the table directly instead of through
        // the dao.
        List<String> rows = new ArrayList<>();
        SQLiteDatabase db = new MyDBOpenHelper(mApp).getReadableDatabase();
        Cursor c = db.rawQuery(
                "select username, imgPath, videoPath, userImg, downPath from instagram_file where accountNumber = ? order by userImg desc, ifnull(imgPath, videoPath)", new String[]{account});
        while (c.moveToNext()) {
            rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getInt(3) + (c.getInt(3) == 1 ? "" : "|" + c.getString(4)));
        }
        c.close();
        db.close();
        return rows;
    }

    Notification notification() {
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification with id 1, which the tests expect to be titled "Download
        // complete".
        return shadowOf(nm).getNotification(1);
    }
}
