/*
 * Exercises the My downloads tab end to end. Each test starts MainActivity through Host, downloads
 * the carousel (three images) and a single video from another account, switches tabs with
 * MainActivity.mRbList, and inspects the bound RecyclerView rows. State is shared through the
 * static DownPageFragment.dao, the media files under external storage, the avatar files under the
 * app's files dir, and static flags such as ImageDownloaderApplication.listChanged and
 * ListViewActivity.isShow. For that reason, tests set those flags themselves before relying on
 * them. list() is called again after each change so the rebuilt rows are measured and bound.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syleno.instasave.vidstatus.picstatus.Host;
import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.Pojo.InstaGramItem;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.common.ImageViewPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My downloads tab: ListPageFragment and ListPageAdapter. */
@RunWith(RobolectricTestRunner.class)
public class ListPageFragmentTest {
    /**
     * Link with a share query string; the viewer tests expect the post link they open to have the
     * query stripped.
     */
    static final String CAROUSEL = "https://www.instagram.com/p/CbEaCh0002/?utm_source=ig_web_copy_link";
    static final String VIDEO = "https://www.instagram.com/p/CsKyL1ne03/";

    @Test
    public void rowPerAccountAndOpeningOneClearsItsNewBorder() throws Exception {
        ActivityController<MainActivity> main = Host.startMain();
        Host.download(CAROUSEL);
        Host.download(VIDEO);
        MainActivity.mRbList.performClick();

        RecyclerView list = list(main);
        // Rows show the later download first: the video's account at 0 and the carousel's account
        // at 1.
        assertEquals(2, list.getChildCount());
        View city = list.getChildAt(0);
        View sunny = list.getChildAt(1);
        // The first four texts of a row are the display name, the account, the More label, and a
        // count that is singular for one item ("Downloaded 1 image") and plural otherwise.
        assertEquals(Arrays.asList("Lena Ortiz", "city.lens", "More", "Downloaded 1 image"), Host.texts(city).subList(0, 4));
        assertEquals(Arrays.asList("Sunny Trails", "sunny.trails", "More", "Downloaded 3 images"), Host.texts(sunny).subList(0, 4));
        // The avatar is the downloaded profile picture, not the default one; the cover is the first photo.
        ImageViewPlus avatar = sunny.findViewById(R.id.iv_user_img);
        // getCreatedFromResId identifies drawables inflated from a resource. A decoded downloaded
        // image does not match the placeholder's id, so inequality shows a real picture was set.
        assertNotEquals(R.mipmap.history_userimg, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        ImageView cover = sunny.findViewById(R.id.iv_sealPage);
        assertNotEquals(R.mipmap.album_img_deleteed, shadowOf(cover.getDrawable()).getCreatedFromResId());
        // Both accounts start with a yellow border. Opening a row turns that avatar white and
        // stores showStatus "1" for it.
        assertEquals(ImageViewPlus.COLOR_YELLOW, border(avatar));
        assertEquals(ImageViewPlus.COLOR_YELLOW, border((ImageViewPlus) city.findViewById(R.id.iv_user_img)));

        sunny.findViewById(R.id.ll_imgItem).performClick();
        assertEquals(ImageViewPlus.COLOR_WHITE, border(avatar));
        // The dao returns the opened carousel account first, with "1", and the other account
        // second, with "0". That is the reverse of the on-screen order.
        assertEquals(Arrays.asList("1", "0"), showStatus());
        ListViewActivity grid = Host.follow(ListViewActivity.class);
        assertEquals(3, ListViewActivity.mItemList.size());
        assertTrue(Host.texts(grid.getWindow().getDecorView()).containsAll(Arrays.asList("Sunny Trails", "sunny.trails")));
    }

    @Test
    public void deleteFromRowMenuAndSwipeButtonRemovesFilesAvatarAndRows() throws Exception {
        ActivityController<MainActivity> main = Host.startMain();
        Host.download(CAROUSEL);
        Host.download(VIDEO);
        MainActivity.mRbList.performClick();
        File media = new File(Environment.getExternalStorageDirectory(), "imageDownloader");
        File avatars = new File(RuntimeEnvironment.getApplication().getFilesDir(), "imageDownloaderUser");
        // The three carousel files plus the video; avatars are stored apart, under the files dir.
        assertEquals(4, media.list().length);

        // Row menu of sunny.trails: More, Delete, then confirm.
        RecyclerView list = list(main);
        list.getChildAt(1).findViewById(R.id.iv_setting).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's list is found by walking its content view tree. performItemClick then gets a
        // real row view built by the menu's adapter for position 0.
        ListView menu = menuList(popup.getContentView());
        assertEquals("Delete", ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        confirm();
        // Deleting one account removes its three media files, its avatar and its dao rows. It also
        // raises listChanged, and leaves the other account's files untouched.
        assertEquals(Arrays.asList("Instagram_city.lens_skyline.mp4"), Arrays.asList(media.list()));
        assertEquals(Arrays.asList("Instagram_profile_city.lens.png"), Arrays.asList(avatars.list()));
        assertEquals(0, DownPageFragment.dao.selectAllImg("sunny.trails").size());
        assertTrue(ImageDownloaderApplication.listChanged);
        list = list(main);
        assertEquals(1, list.getChildCount());

        // Swipe city.lens to the left and tap the Delete button it shows.
        View row = list.getChildAt(0);
        // swipeLeft drags 200 px leftwards. The row must end up scrolled to the right and show its
        // rl_delete button before that button is tapped.
        swipeLeft(row);
        View delete = row.findViewById(R.id.rl_delete);
        assertTrue(delete.isShown());
        assertTrue(row.getScrollX() > 0);
        delete.performClick();
        confirm();
        assertEquals(0, media.list().length);
        assertEquals(0, avatars.list().length);
        assertEquals(0, DownPageFragment.dao.selectListAll().size());
        list = list(main);
        assertEquals(0, list.getChildCount());
        // With no rows left, the empty-state text is shown.
        assertTrue(ListPageFragment.mTv_content.isShown());
    }

    @Test
    public void likedRowAndGridAfterALikeElsewhereAndStartupCleanup() {
        ActivityController<MainActivity> main = Host.startMain();
        Host.download(CAROUSEL);
        Host.download(VIDEO);
        MainActivity.mRbList.performClick();
        // Both flags are cleared so the test sees its own effects. listChanged is false again
        // after resume, which shows the reload consumed it.
        ImageDownloaderApplication.listChanged = false;
        ListViewActivity.isShow = false;

        // Like a photo in the viewer and come back: the list reloads with the liked row first.
        list(main).getChildAt(1).findViewById(R.id.ll_imgItem).performClick();
        // The pause before leaving and the resume on return are what let MainActivity reload the
        // list when the user comes back.
        main.pause();
        ListViewActivity grid = Host.follow(ListViewActivity.class);
        ListViewActivityTest.grid(grid).getChildAt(0).performClick();
        ListShowActivity viewer = Host.follow(ListShowActivity.class);
        viewer.findViewById(R.id.history_like).performClick();
        viewer.finish();
        grid.finish();
        main.resume();
        assertFalse(ImageDownloaderApplication.listChanged);
        RecyclerView list = list(main);
        assertEquals(3, list.getChildCount());
        // The liked row is placed first with its own fixed texts and a like count. That makes
        // three rows, with the two account rows shifted down by one.
        assertEquals(Arrays.asList("Image Downloader", "LIKE", "More", "Liked 1 image"), Host.texts(list.getChildAt(0)));
        // The liked row took an account row's holder, and its More opens no account's menu.
        list.getChildAt(0).findViewById(R.id.iv_setting).performClick();
        // The liked row reuses an account row's holder, but its More must open no popup. Since no
        // popup was shown earlier in this test, the latest one stays null.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The liked row opens the liked grid, whose cells open the viewer over the liked items.
        list.getChildAt(0).findViewById(R.id.ll_imgItem).performClick();
        ListViewActivity liked = Host.follow(ListViewActivity.class);
        assertTrue(Host.texts(liked.getWindow().getDecorView()).containsAll(Arrays.asList("Image Downloader", "LIKE")));
        RecyclerView cells = ListViewActivityTest.grid(liked);
        assertEquals(1, cells.getChildCount());
        cells.getChildAt(0).performLongClick();
        // A long press in the liked grid does not reveal the delete button.
        assertFalse(liked.findViewById(R.id.iv_delete).isShown());
        cells.getChildAt(0).performClick();
        viewer = Host.follow(ListShowActivity.class);
        // The "likeStatus" extra makes the viewer page over liked items only, so it counts 1
        // rather than 3.
        assertEquals("likeStatus", viewer.getIntent().getStringExtra("likeStatus"));
        assertEquals("1", ((TextView) viewer.findViewById(R.id.tv_total)).getText().toString());
        viewer.finish();
        liked.finish();

        // city.lens loses its only video row and sunny.trails gets a second profile row; at the
        // next start both are put right.
        DownPageFragment.dao.deleteVideo("/imageDownloader/Instagram_city.lens_skyline.mp4");
        DownPageFragment.dao.addUserImg("Sunny Trails", "sunny.trails", null,
                "/imageDownloaderUser/Instagram_profile_sunny.trails.png", 1, 0, 0, System.currentTimeMillis());
        assertEquals(3, DownPageFragment.dao.selectItemNum());
        // Back finishes the current main activity before a new one is started. The startup cleanup
        // it runs drops the count to 1 and deletes the other account's avatar file.
        main.get().onBackPressed();
        main = Host.startMain();
        assertEquals(1, DownPageFragment.dao.selectItemNum());
        assertEquals(Arrays.asList("Instagram_profile_sunny.trails.png"), Arrays.asList(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "imageDownloaderUser").list()));
        MainActivity.mRbList.performClick();
        list = list(main);
        assertEquals(2, list.getChildCount());
        assertEquals("sunny.trails", Host.texts(list.getChildAt(1)).get(1));
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     */
    private static ListView menuList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = menuList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void confirm() {
        // The positive button of the latest AlertDialog confirms the delete. Idling 100 ms lets
        // posted work finish before files and rows are checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }

    private static void swipeLeft(View row) {
        // Gesture that starts 10 px inside the right edge at mid-height. Ten moves follow, 50 ms
        // apart and 20 px further left each time, then an up at 600 ms. On a 1080 px row it runs
        // from x 1070 to 870. The 500 ms idle afterwards lets the scroll settle.
        long t = SystemClock.uptimeMillis();
        int x = row.getWidth() - 10;
        int y = row.getHeight() / 2;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x - 20 * i, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x - 200, y, 0));
        Host.idle(500);
    }

    /** The list on the My downloads tab, measured and laid out so every row is bound. */
    static RecyclerView list(ActivityController<MainActivity> main) {
        // get() throws if no ListPageFragment is attached to the activity.
        return Host.laidOut(main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListPageFragment).findFirst().get().getView().findViewById(R.id.lv_img));
    }

    /** showStatus of each account row, as the list reads them. */
    private static List<String> showStatus() {
        List<String> out = new ArrayList<>();
        // Reads the dao directly in its own row order, not in list order.
        for (InstaGramItem item : DownPageFragment.dao.selectListAll()) {
            out.add(item.getShowStatus());
        }
        return out;
    }

    private static int border(ImageViewPlus view) throws Exception {
        // Reads the private mBorderPaint by reflection, so renaming that field breaks border().
        Field paint = ImageViewPlus.class.getDeclaredField("mBorderPaint");
        paint.setAccessible(true);
        return ((Paint) paint.get(view)).getColor();
    }
}
