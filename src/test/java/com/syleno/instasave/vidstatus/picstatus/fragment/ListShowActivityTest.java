/*
 * Checks the viewer over a downloaded carousel of two photos and one video, reached by opening the
 * carousel's grid and tapping a cell. The viewer reads the static ListViewActivity.mItemList that
 * the grid fills. The tests find where the photo and the video sit in that list instead of
 * assuming an order. Each toolbar button acts on the ViewPager's current item. Results are read
 * from the shadow application's started-activity queue and from the latest dialog. Other tests
 * delete or empty files on disk to check which pages the viewer still builds.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.syleno.instasave.vidstatus.picstatus.Host;
import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.MyApps.otherapp.OtherApp;
import com.syleno.instasave.vidstatus.picstatus.Pojo.InstaGramItem;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.RepostActivity.RepostActivity;
import com.syleno.instasave.vidstatus.picstatus.common.FileSizeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** The viewer: ListShowActivity. */
@RunWith(RobolectricTestRunner.class)
public class ListShowActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pagesAndTheirButtonsActOnTheItemShown() {
        ListShowActivity viewer = openViewer();
        List<InstaGramItem> items = ListViewActivity.mItemList;
        // photo is 0 unless item 0 has no image; video is the first of the three with no image.
        // Order [photo, photo, video] gives photo 0 and video 2; [video, photo, photo] gives photo
        // 1 and video 0.
        int photo = items.get(0).getImgPath() != null ? 0 : 1;
        int video = items.get(0).getImgPath() == null ? 0 : items.get(1).getImgPath() == null ? 1 : 2;
        // Stored paths are relative, starting under "/imageDownloader", so the external storage
        // root is prepended.
        String photoPath = Environment.getExternalStorageDirectory() + items.get(photo).getImgPath();
        String videoPath = Environment.getExternalStorageDirectory() + items.get(video).getVideoPath();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("3", text(viewer, R.id.tv_total));

        // A photo page: its number, like and unlike, info, share, repost, Instagram and edit.
        pager.setCurrentItem(photo);
        // tv_now is one-based: position 0 shows "1".
        assertEquals(String.valueOf(photo + 1), text(viewer, R.id.tv_now));
        // Cleared so the following assertion shows that the like itself raised it.
        ImageDownloaderApplication.listChanged = false;
        viewer.findViewById(R.id.history_like).performClick();
        assertEquals(items.get(photo).getImgPath(), DownPageFragment.dao.selectLikeItemList().get(0).getImgPath());
        assertTrue(ImageDownloaderApplication.listChanged);
        // A second click removes the like, leaving no liked images.
        viewer.findViewById(R.id.history_like).performClick();
        assertEquals(0, DownPageFragment.dao.selectLikeImgTotal());

        viewer.findViewById(R.id.history_info).performClick();
        // The info dialog shows the file name, the fixture's 64x64 size, the real file length
        // formatted by FileSizeUtil, and the absolute path.
        assertEquals(Arrays.asList(new File(photoPath).getName(), "64x64",
                FileSizeUtil.formatFileSize(new File(photoPath).length()), photoPath), info());

        viewer.findViewById(R.id.history_share).performClick();
        // Share opens a chooser whose inner intent carries a content URI built from the file name
        // alone.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(fileUri(photoPath), share.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.history_send).performClick();
        Intent repost = next();
        assertEquals(RepostActivity.class.getName(), repost.getComponent().getClassName());
        assertEquals(photoPath, repost.getStringExtra("imgPath"));
        assertEquals("sunny.trails", repost.getStringExtra("accountNumber"));
        assertEquals("Three moments from the beach day #beach #summer #waves", repost.getStringExtra("userContent"));

        viewer.findViewById(R.id.history_skip).performClick();
        Intent post = next();
        // The post link opened in Instagram drops the share query string of the downloaded link.
        assertEquals("https://www.instagram.com/p/CbEaCh0002/", post.getDataString());
        assertEquals("com.instagram.android", post.getPackage());

        viewer.findViewById(R.id.history_edit).performClick();
        Intent edit = next();
        // Edit targets a fixed editor package and passes the photo's content URI.
        assertEquals("nocrop.photoeditor.squarequick", edit.getPackage());
        assertEquals(fileUri(photoPath), edit.getParcelableExtra(Intent.EXTRA_STREAM));

        // The video page: no edit button, its facts, and the play button plays it.
        pager.setCurrentItem(video);
        assertEquals(String.valueOf(video + 1), text(viewer, R.id.tv_now));
        // On a video page the edit button is hidden, and send goes through a chooser aimed at
        // Instagram's share handler.
        assertFalse(viewer.findViewById(R.id.history_edit).isShown());
        viewer.findViewById(R.id.history_info).performClick();
        assertEquals(Arrays.asList(new File(videoPath).getName(), "64x64",
                FileSizeUtil.formatFileSize(new File(videoPath).length()), videoPath), info());
        viewer.findViewById(R.id.history_send).performClick();
        Intent toInstagram = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.share.handleractivity.ShareHandlerActivity", toInstagram.getComponent().getClassName());
        assertEquals(fileUri(videoPath), toInstagram.getParcelableExtra(Intent.EXTRA_STREAM));
        View page = null;
        // The pager keeps neighbouring pages as children, so the video page is found by its
        // visible video_layout rather than by index; the last match wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.video_layout).getVisibility() == View.VISIBLE) {
                page = pager.getChildAt(i);
            }
        }
        // Tapping play shows the VideoView, plays the absolute path and hides the video_img view.
        page.findViewById(R.id.player).performClick();
        VideoView player = page.findViewById(R.id.video);
        assertTrue(player.isShown());
        assertTrue(player.isPlaying());
        assertEquals(videoPath, shadowOf(player).getVideoPath());
        assertFalse(page.findViewById(R.id.video_img).isShown());
    }

    @Test
    public void editOpensTheEditorsStorePageWhenTheEditorIsMissing() {
        ListShowActivity viewer = openViewer();
        // With checkActivities on, a start succeeds only for intents that resolve. Only the store
        // intent is registered, so edit ends on its details page.
        shadowOf(app).checkActivities(true);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(OtherApp.marketIntent("nocrop.photoeditor.squarequick"), store);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        pager.setCurrentItem(ListViewActivity.mItemList.get(0).getImgPath() != null ? 0 : 1);
        viewer.findViewById(R.id.history_edit).performClick();
        assertEquals("market://details?id=nocrop.photoeditor.squarequick", next().getDataString());
    }

    @Test
    public void aMissingFileLeavesEachButtonOnThePageShown() {
        ListViewActivity grid = openGrid();
        List<InstaGramItem> items = ListViewActivity.mItemList;
        // With item 0's file deleted, the viewer holds two pages. Grid cell 1 opens the first of
        // them, and the two pages show the paths of items 1 and 2.
        new File(path(items.get(0))).delete();
        ListViewActivityTest.grid(grid).getChildAt(1).performClick();
        ListShowActivity viewer = Host.follow(ListShowActivity.class);
        assertEquals("2", text(viewer, R.id.tv_total));
        assertEquals("1", text(viewer, R.id.tv_now));
        viewer.findViewById(R.id.history_info).performClick();
        assertEquals(path(items.get(1)), info().get(3));
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(1);
        viewer.findViewById(R.id.history_info).performClick();
        assertEquals(path(items.get(2)), info().get(3));
    }

    @Test
    public void anUnreadableVideoStillShowsEveryPage() throws IOException {
        ListViewActivity grid = openGrid();
        for (InstaGramItem item : ListViewActivity.mItemList) {
            if (item.getVideoPath() != null) {
                // Every video file is truncated to zero bytes, yet the viewer still builds all
                // three pages.
                new FileOutputStream(path(item)).close();
            }
        }
        ListViewActivityTest.grid(grid).getChildAt(0).performClick();
        ViewPager pager = Host.follow(ListShowActivity.class).findViewById(R.id.viewPager);
        assertNotNull(pager.getAdapter());
        assertEquals(3, pager.getAdapter().getCount());
    }

    /** Downloads the carousel (two photos and a video) and opens its first item in the viewer. */
    private ListShowActivity openViewer() {
        // Opens the first grid cell, so the viewer starts at position 0.
        ListViewActivityTest.grid(openGrid()).getChildAt(0).performClick();
        return Host.follow(ListShowActivity.class);
    }

    /** Downloads the carousel and opens its grid. */
    private static ListViewActivity openGrid() {
        ActivityController<MainActivity> main = Host.startMain();
        Host.download(ListPageFragmentTest.CAROUSEL);
        return ListViewActivityTest.openGrid(main);
    }

    private static String path(InstaGramItem item) {
        // Uses the image path when set, otherwise the video path, under the external storage root.
        return Environment.getExternalStorageDirectory() + (item.getImgPath() != null ? item.getImgPath() : item.getVideoPath());
    }

    /** File name, resolution, size and path in the info dialog, which is then closed. */
    private static List<String> info() {
        // Reads the four fields in a fixed order, then dismisses the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> out = new java.util.ArrayList<>();
        for (int id : new int[]{R.id.tv_filename, R.id.tv_pixel, R.id.tv_size, R.id.tv_path}) {
            out.add(((TextView) dialog.findViewById(id)).getText().toString());
        }
        dialog.dismiss();
        return out;
    }

    private Intent next() {
        // Returns null when nothing was started; callers dereference the result straight away.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(ListShowActivity viewer, int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    private static Uri fileUri(String path) {
        // Expected URI: the provider authority, then "downloads/", then the file name with its
        // directories dropped.
        return Uri.parse("content://com.syleno.instasave.vidstatus.picstatus.fileprovider/downloads/" + new File(path).getName());
    }
}
