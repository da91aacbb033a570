/*
 * Exercises ContactInfoDao against the app's database, reached through MainActivity.mContext,
 * which setUp points at the Robolectric application before each test. The first test writes rows
 * in the order a download does: a profile row with no post link, then media rows that carry it. It
 * then checks the account list, per-account media and counts, then liking, locking and deleting.
 * The second test checks that deleteRepeat keeps only the newest profile row of an account and
 * leaves its media rows alone.
 */
package com.syleno.instasave.vidstatus.picstatus.MyDB;

import static org.junit.Assert.assertEquals;

import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.Pojo.InstaGramItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactInfoDaoTest {

    private final ContactInfoDao dao = new ContactInfoDao();

    @Before
    public void setUp() {
        // Set before every test so any code reading this static field gets the test application.
        MainActivity.mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void rowsOfADownloadMakeTheAccountListLikesLocksAndDeletes() {
        // As a download writes them: the profile row, then the media rows.
        dao.addUserImg("Sunny", "sunny", null, "/imageDownloaderUser/Instagram_profile_sunny.png", 1, 0, 0, 1L);
        dao.addUserImg("Sunny", "sunny", "https://www.instagram.com/p/a/@@hi", "/imageDownloader/a.jpg", 0, 0, 0, 2L);
        dao.addUserVideo("Sunny", "sunny", "https://www.instagram.com/p/a/@@hi", "/imageDownloader/a.mp4", 0, 0, 0, 3L);
        // A second account with a profile row only, written with the largest last argument (4L).
        dao.addUserImg("City", "city", null, "systemImg", 1, 0, 0, 4L);

        List<InstaGramItem> accounts = dao.selectListAll();
        // Four rows give two accounts; city, written last, comes before sunny.
        assertEquals(2, accounts.size());
        assertEquals("city", accounts.get(0).getAccountNumber());
        assertEquals("1", accounts.get(1).getShowStatus());
        List<InstaGramItem> media = dao.selectItemList("sunny");
        // Only the two rows with a post link are media; the profile row is not listed or counted.
        assertEquals(2, media.size());
        assertEquals(2, dao.selectImgTotal("sunny"));

        // The order of the media list is not relied on; the row with a video path is picked either
        // way.
        InstaGramItem video = media.get(0).getVideoPath() != null ? media.get(0) : media.get(1);
        dao.updateLikeStatus(video.getId(), 1);
        assertEquals(1, dao.selectLikeImgTotal());
        assertEquals("/imageDownloader/a.mp4", dao.selectLikeImageAll().get(0).getVideoPath());

        // Locking hides the account everywhere: it leaves the account list, and its liked video
        // stops counting.
        dao.updateHideStatus("sunny", 1);
        assertEquals(1, dao.selectAccountNumberIsLock("sunny"));
        assertEquals("sunny", dao.selectLockImage().get(0).getAccountNumber());
        assertEquals(1, dao.selectListAll().size());
        assertEquals(0, dao.selectLikeImgTotal());
        // Unlocks again so the later counts see the account's rows.
        dao.updateHideStatus("sunny", 0);

        // Deleting by id removes one media row, taking the total from 2 to 1.
        dao.deleteImage(video.getId());
        assertEquals(1, dao.selectImgTotal("sunny"));
        dao.deleteTotalData("sunny");
        assertEquals(0, dao.selectItemList("sunny").size());
        // The account list drops from two entries to one.
        assertEquals(1, dao.selectListAll().size());
    }

    @Test
    public void repeatedProfileRowsKeepTheNewestEvenWhenMediaRowsFollow() {
        // Profile rows and media rows are interleaved, so deleteRepeat must not just keep the last
        // rows written.
        dao.addUserImg("Sunny", "sunny", null, "/imageDownloaderUser/old.png", 1, 0, 0, 1L);
        dao.addUserImg("Sunny", "sunny", "https://www.instagram.com/p/a/", "/imageDownloader/a.jpg", 0, 0, 0, 2L);
        dao.addUserImg("Sunny", "sunny", null, "/imageDownloaderUser/new.png", 1, 0, 0, 3L);
        dao.addUserImg("Sunny", "sunny", "https://www.instagram.com/p/b/", "/imageDownloader/b.jpg", 0, 0, 0, 4L);

        dao.deleteRepeat("sunny");
        // Only one profile row is left, and it is the one written with 3L.
        assertEquals(1, dao.selectUserInfo("sunny"));
        assertEquals("/imageDownloaderUser/new.png", dao.selectUsernameImg("sunny"));
        assertEquals(2, dao.selectImgTotal("sunny"));
    }
}
