/*
 * Checks that StaticUtils.imageToLock moves one account's downloads from external storage's
 * imageDownloader folder into .imageDownloadLock, and that imageToUnLock moves them back. Two
 * posts are downloaded first, so sunny.trails (three files) gets locked while city.lens (one file)
 * stays in place. After each call the test checks the folders, the paths stored in the rows, which
 * of DownPageFragment.dao's normal and locked lists holds the account, and that the media scanner
 * was told about the moved files. Helpers build expected paths from NAMES and reduce dao rows to
 * sorted lists.
 */
package com.syleno.instasave.vidstatus.picstatus.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.syleno.instasave.vidstatus.picstatus.Host;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.Pojo.InstaGramItem;
import com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** The public lock calls: StaticUtils.imageToLock and imageToUnLock. */
@RunWith(RobolectricTestRunner.class)
public class StaticUtilsTest {
    /**
     * Already in sorted order, so it compares directly with the output of sorted().
     */
    private static final List<String> NAMES = Arrays.asList(
            "Instagram_sunny.trails_beach1.jpg", "Instagram_sunny.trails_beach2.jpg", "Instagram_sunny.trails_waves.mp4");

    @Test
    public void lockMovesAnAccountsFilesAndRowsAwayAndUnlockBringsThemBack() {
        MainActivity main = Host.startMain().get();
        // The carousel gives sunny.trails three files; the video post gives city.lens one file,
        // which the lock must leave where it is.
        Host.download("https://www.instagram.com/p/CbEaCh0002/?utm_source=ig_web_copy_link");
        Host.download("https://www.instagram.com/p/CsKyL1ne03/");
        File shown = new File(Environment.getExternalStorageDirectory(), "imageDownloader");
        File locked = new File(Environment.getExternalStorageDirectory(), ".imageDownloadLock");

        StaticUtils.imageToLock(main, "sunny.trails");
        assertEquals(NAMES, sorted(locked.list()));
        assertEquals(Arrays.asList("Instagram_city.lens_skyline.mp4"), sorted(shown.list()));
        // All three rows now start with the hidden folder, for example
        // /.imageDownloadLock/Instagram_sunny.trails_beach1.jpg.
        assertEquals(paths("/.imageDownloadLock/"), rows());
        // city.lens is listed exactly once, and the locked account is gone from the normal list.
        assertEquals(Arrays.asList("city.lens"), accounts(DownPageFragment.dao.selectListAll()));
        assertEquals(Arrays.asList("sunny.trails"), accounts(DownPageFragment.dao.selectLockImage()));
        // The scanner got the paths the files left, so the old imageDownloader locations are
        // rescanned.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(files(shown)));

        StaticUtils.imageToUnLock(main, "sunny.trails");
        assertEquals(0, locked.list().length);
        // Three returned files plus city.lens's one file.
        assertEquals(4, shown.list().length);
        assertEquals(paths("/imageDownloader/"), rows());
        assertEquals(Arrays.asList("city.lens", "sunny.trails"), sorted(accounts(DownPageFragment.dao.selectListAll()).toArray(new String[0])));
        assertEquals(0, DownPageFragment.dao.selectLockImage().size());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(files(locked)));
        // Collects the path of every scan-file broadcast sent so far, across both the lock and the
        // unlock call.
        List<String> told = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
                told.add(intent.getData().getPath());
            }
        }
        assertTrue(told.containsAll(files(shown)));

        // The rows are those a download looks up again: the same post adds no second set.
        Host.download("https://www.instagram.com/p/CbEaCh0002/?utm_source=ig_web_copy_link");
        // The count stays 3 rather than 6.
        assertEquals(3, DownPageFragment.dao.selectImgTotal("sunny.trails"));
    }

    /**
     * Each row is reduced to its image path, or to its video path when there is no image.
     */
    private static List<String> rows() {
        List<String> out = new ArrayList<>();
        for (InstaGramItem item : DownPageFragment.dao.selectItemList("sunny.trails")) {
            out.add(item.getImgPath() != null ? item.getImgPath() : item.getVideoPath());
        }
        return sorted(out.toArray(new String[0]));
    }

    /**
     * Builds stored-form paths such as "/imageDownloader/" + name, which are not absolute paths,
     * to compare with the rows.
     */
    private static List<String> paths(String folder) {
        List<String> out = new ArrayList<>();
        for (String name : NAMES) {
            out.add(folder + name);
        }
        return out;
    }

    /** The account's three files as full paths in that folder. */
    private static List<String> files(File folder) {
        // Absolute paths, the form in which the scanner and the broadcasts report files.
        List<String> out = new ArrayList<>();
        for (String name : NAMES) {
            out.add(new File(folder, name).getAbsolutePath());
        }
        return out;
    }

    /**
     * Keeps the order and any duplicates, so a repeated account would fail a single-entry check.
     */
    private static List<String> accounts(List<InstaGramItem> items) {
        List<String> out = new ArrayList<>();
        for (InstaGramItem item : items) {
            out.add(item.getAccountNumber());
        }
        return out;
    }

    /**
     * A TreeSet sorts the names and drops duplicates; a null array from File.list on a missing
     * folder throws here.
     */
    private static List<String> sorted(String[] names) {
        return new ArrayList<>(new TreeSet<>(Arrays.asList(names)));
    }
}
