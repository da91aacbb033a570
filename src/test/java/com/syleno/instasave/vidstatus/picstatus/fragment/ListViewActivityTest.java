/*
 * Robolectric tests of the per-account grid opened from My downloads. Each test starts
 * MainActivity, downloads a post through Host, then uses openGrid to tap the first account row and
 * grid to get a bound RecyclerView. They check that a tap opens the viewer at that item, that a
 * long-press starts selection, and that a delete removes files, database rows and adapter rows.
 * The tests share static state that they set themselves: ListViewActivity.isShow,
 * ListViewActivity.mItemList, ImageDownloaderApplication.listChanged and DownPageFragment.dao.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syleno.instasave.vidstatus.picstatus.Host;
import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Account grid and liked grid: ListViewActivity and ListViewAdapter. */
@RunWith(RobolectricTestRunner.class)
public class ListViewActivityTest {

    /**
     * The carousel download gives three cells. The test taps the middle one, then checks and
     * deletes the first and last, so only the second item should survive on disk and in the
     * database.
     */
    @Test
    public void tapOpensTheViewerAtTheItemAndLongPressSelectsForDelete() {
        ActivityController<MainActivity> main = Host.startMain();
        Host.download(ListPageFragmentTest.CAROUSEL);
        ListViewActivity grid = openGrid(main);
        RecyclerView cells = grid(grid);
        assertEquals(3, cells.getChildCount());
        // An item holds either an image path or a video path, so the non-null one names the second
        // item's file. The info dialog must show this file, and it must be the one file left after
        // the delete.
        String second = ListViewActivity.mItemList.get(1).getImgPath() != null
                ? ListViewActivity.mItemList.get(1).getImgPath() : ListViewActivity.mItemList.get(1).getVideoPath();

        // A tap opens the viewer on that item: its page, its number and its file.
        cells.getChildAt(1).performClick();
        ListShowActivity viewer = Host.follow(ListShowActivity.class);
        // tv_now is 1-based, so tapping child 1 shows "2" out of a total of "3".
        assertEquals("2", ((TextView) viewer.findViewById(R.id.tv_now)).getText().toString());
        assertEquals("3", ((TextView) viewer.findViewById(R.id.tv_total)).getText().toString());
        viewer.findViewById(R.id.history_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) info.findViewById(R.id.tv_path)).getText().toString().endsWith(second));
        // The viewer is finished so the later taps go back to the grid.
        viewer.finish();

        // Long-press enters selection; taps check two items; delete removes their files and rows.
        ImageDownloaderApplication.listChanged = false;
        cells.getChildAt(0).performLongClick();
        assertTrue(grid.findViewById(R.id.iv_delete).isShown());
        // The cells are laid out again after the long-press so that the check boxes shown by
        // selection mode are bound.
        cells = grid(grid);
        assertTrue(cells.getChildAt(0).findViewById(R.id.checkBox).isShown());
        cells.getChildAt(0).performClick();
        cells.getChildAt(2).performClick();
        // A checked cell dims its icon to exactly 0.5; the zero delta allows no other value.
        assertEquals(0.5f, ((ImageView) cells.getChildAt(2).findViewById(R.id.img_icon)).getAlpha(), 0);
        grid.findViewById(R.id.iv_delete).performClick();
        cells = grid(grid);
        // Three cells minus the two checked ones leaves one, and selection mode ends with the
        // delete icon and check boxes hidden.
        assertEquals(1, cells.getChildCount());
        assertFalse(grid.findViewById(R.id.iv_delete).isShown());
        assertFalse(cells.getChildAt(0).findViewById(R.id.checkBox).isShown());
        assertEquals(Arrays.asList(new File(second).getName()),
                Arrays.asList(new File(Environment.getExternalStorageDirectory(), "imageDownloader").list()));
        // The account keeps one image row, which matches the single file left on disk.
        assertEquals(1, DownPageFragment.dao.selectImgTotal("sunny.trails"));
        assertTrue(ImageDownloaderApplication.listChanged);
    }

    /**
     * The video download gives a single item, so deleting it empties the account.
     */
    @Test
    public void avatarOpensTheProfileAndDeletingTheLastItemRemovesTheAccount() {
        ActivityController<MainActivity> main = Host.startMain();
        Host.download(ListPageFragmentTest.VIDEO);
        ListViewActivity grid = openGrid(main);
        // The downloaded profile picture is shown, and a tap opens the profile in Instagram.
        ImageView avatar = grid.findViewById(R.id.iv_user_img);
        // The avatar is not built from the placeholder resource, which shows that the downloaded
        // profile picture was loaded.
        assertNotEquals(R.mipmap.history_userimg, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        avatar.performClick();
        // The avatar tap's intent is a view intent on the account's profile page, limited to the
        // Instagram app package.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        assertEquals("https://www.instagram.com/city.lens/", profile.getDataString());
        assertEquals("com.instagram.android", profile.getPackage());

        RecyclerView cells = grid(grid);
        cells.getChildAt(0).performLongClick();
        cells.getChildAt(0).performClick();
        grid.findViewById(R.id.iv_delete).performClick();
        assertEquals(0, grid(grid).getChildCount());
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "imageDownloader").list().length);
        // Deleting the last item also removes the account from selectListAll.
        assertEquals(0, DownPageFragment.dao.selectListAll().size());

        // Back on My downloads, the account is gone.
        grid.findViewById(R.id.history_btn_return).performClick();
        // MainActivity is paused and resumed before the My downloads list is counted again.
        main.pause().resume();
        assertEquals(0, ListPageFragmentTest.list(main).getChildCount());
    }

    /**
     * The observer records the start position of every removal. Deleting only the first of three
     * items must report exactly one removal at 0 and leave two cells.
     */
    @Test
    public void deletingTheFirstItemTellsTheGridThatItemWent() {
        ActivityController<MainActivity> main = Host.startMain();
        Host.download(ListPageFragmentTest.CAROUSEL);
        ListViewActivity grid = openGrid(main);
        RecyclerView cells = grid(grid);
        List<Integer> removed = new ArrayList<>();
        cells.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });
        cells.getChildAt(0).performLongClick();
        // The grid is laid out again before the tap so the selection-mode cell is the one clicked.
        grid(grid).getChildAt(0).performClick();
        grid.findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList(0), removed);
        assertEquals(2, grid(grid).getChildCount());
    }

    /** Opens My downloads and the first account's grid, pausing MainActivity under it. */
    static ListViewActivity openGrid(ActivityController<MainActivity> main) {
        MainActivity.mRbList.performClick();
        ListViewActivity.isShow = false;
        ListPageFragmentTest.list(main).getChildAt(0).findViewById(R.id.ll_imgItem).performClick();
        main.pause();
        return Host.follow(ListViewActivity.class);
    }

    /** The grid, measured and laid out so every cell is bound. */
    static RecyclerView grid(ListViewActivity activity) {
        return Host.laidOut(activity.findViewById(R.id.rcv));
    }
}
