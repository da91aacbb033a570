package com.syleno.instasave.vidstatus.picstatus.RepostActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleno.instasave.vidstatus.picstatus.Host;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.base.StaticUtils;
import com.syleno.instasave.vidstatus.picstatus.common.MyView.CircleProgressBar.CircleProgressBar;
import com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * Reposting a photo or a video with the "#Repost @user" badge, under Robolectric's legacy graphics.
 * There a canvas paints no pixels but writes into a bitmap's description what it drew on it and
 * where (drawBitmap), and drawRect fills real pixels. So the badge in a preview is read from the
 * description, and in a video from the black corner blocks fillet() draws onto the badge PNG.
 */
@RunWith(RobolectricTestRunner.class)
public class RepostActivityTest {
    private static final int[] SWATCHES = {R.id.color1, R.id.color2, R.id.color3, R.id.color4};
    private static final int[] CORNERS = {R.id.leftTop, R.id.rightTop, R.id.leftBottom, R.id.rightBottom};

    @Test
    public void repostsADownloadedPhotoWithTheBadge() throws Exception {
        ActivityController<MainActivity> main = Host.startMain();
        File showInfo = new File(MainActivity.mFilesDir, "showInfo.txt");
        showInfo.delete();
        Host.download("https://www.instagram.com/p/CsUnR1se01/");
        main.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.bt_send).performClick();
        RepostActivity repost = Host.follow(RepostActivity.class);
        String photo = repost.getIntent().getStringExtra("imgPath");

        // The 18 x 4 badge starts at the bottom left of the 64 x 64 photo, then goes to each corner.
        assertEquals(" at (0,60) with height=4 and width=18", placed(shown(repost, R.id.iv)));
        String[] places = {"(0,0)", "(46,0)", "(0,60)", "(46,60)"};
        for (int c = 0; c < 4; c++) {
            repost.findViewById(CORNERS[c]).performClick();
            assertEquals(" at " + places[c] + " with height=4 and width=18", placed(shown(repost, R.id.iv)));
        }
        // The palette offers the three other colours; blue shows its swatch and redraws the badge
        // in the same corner with the white arrow.
        repost.findViewById(R.id.whiteBack).performClick();
        assertFalse(repost.findViewById(R.id.ll_color1).isShown());
        assertTrue(repost.findViewById(R.id.ll_color3).isShown());
        repost.findViewById(R.id.color3).performClick();
        assertEquals(R.mipmap.btn_repost_color_blue, shadowOf(((ImageView) repost.findViewById(R.id.whiteBack)).getDrawable()).getCreatedFromResId());
        Bitmap badged = shown(repost, R.id.iv);
        assertTrue(shadowOf(badged).getDescription().contains("mipmap/repost_white"));
        assertEquals(" at (46,60) with height=4 and width=18", placed(badged));

        // Save writes the badged picture as one JPEG; a second tap only says so; after a change it
        // saves again.
        File dir = new File(Environment.getExternalStorageDirectory(), "imageDownloader/repost");
        repost.findViewById(R.id.save).performClick();
        assertTrue(shadowOf(badged).getDescription().endsWith(" compressed as JPEG with quality 100"));
        File saved = dir.listFiles()[0];
        assertEquals("Saved to:" + saved, ShadowToast.getTextOfLatestToast());
        assertEquals(64, BitmapFactory.decodeFile(saved.getPath()).getHeight());
        repost.findViewById(R.id.save).performClick();
        assertEquals("Already saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dir.list().length);
        repost.findViewById(R.id.leftTop).performClick();
        repost.findViewById(R.id.save).performClick();
        assertEquals(2, dir.list().length);

        // Repost shows the hint panel with the badged picture; the backdrop closes it.
        repost.findViewById(R.id.repost).performClick();
        assertTrue(repost.findViewById(R.id.rl_repost).isShown());
        assertSame(shown(repost, R.id.iv), shown(repost, R.id.iv_repost));
        repost.findViewById(R.id.repost_backgrounp).performClick();
        assertFalse(repost.findViewById(R.id.rl_repost).isShown());

        // "Don't show again" remembers it, shares a new JPEG of the badged picture and puts the
        // caption with the post's text on the clipboard.
        repost.findViewById(R.id.repost).performClick();
        repost.findViewById(R.id.bt_not_show).performClick();
        assertFalse(repost.findViewById(R.id.rl_repost).isShown());
        assertEquals("notShow", new String(Files.readAllBytes(showInfo.toPath()), StandardCharsets.UTF_8));
        Intent share = shared();
        assertEquals("image/*", share.getType());
        byte[] jpeg = read(share).readAllBytes();
        assertEquals(64, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertFalse(Arrays.equals(Files.readAllBytes(new File(photo).toPath()), jpeg));
        assertEquals("#Repost @sunny.trails\nMade by @Sample.Studio\n\u00b7 \u00b7 \u00b7 \u00b7\nSunrise walk at 10:30 by the lake,"
                + " coffee & croissants at the caf\u00e9\n#sunrise #lake #morning", clip(repost));

        // With no badge the preview is the photo alone, and Repost now shares the original at once.
        repost.findViewById(R.id.nulleBack).performClick();
        assertEquals(BitmapFactory.decodeFile(photo).getPixel(1, 63), shown(repost, R.id.iv).getPixel(1, 63));
        repost.findViewById(R.id.repost).performClick();
        assertFalse(repost.findViewById(R.id.rl_repost).isShown());
        assertArrayEquals(Files.readAllBytes(new File(photo).toPath()), read(shared()).readAllBytes());
        repost.findViewById(R.id.close).performClick();
        assertTrue(repost.isFinishing());
    }

    @Test
    public void repostsADownloadedVideoWithTheBadgeBurnedIn() throws Exception {
        Host.startMain();
        Host.download("https://www.instagram.com/p/CsKyL1ne03/");
        String video = StaticUtils.subUrl(DownPageFragment.dao.selectItemList("city.lens").get(0).getVideoPath());
        RepostActivity repost = start(video, "city.lens");

        // The first frame of the 64 x 64 magenta video with the 15 x 4 badge, moved to the top right.
        assertEquals(" at (0,60) with height=4 and width=15", placed(shown(repost, R.id.video_img)));
        repost.findViewById(R.id.rightTop).performClick();
        assertEquals(" at (49,0) with height=4 and width=15", placed(shown(repost, R.id.video_img)));

        // OK writes the badge PNG (fillet's corner blocks are black) and shows the rings while
        // ffmpeg burns it in; then the new video is shared and the screen closes.
        repost.findViewById(R.id.repost).performClick();
        repost.findViewById(R.id.bt_ok).performClick();
        assertTrue(repost.findViewById(R.id.rl_video_repost).isShown());
        File[] pngs = new File(Environment.getExternalStorageDirectory(), "imageDownloaderBitmap").listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, pngs.length);
        Bitmap png = BitmapFactory.decodeFile(pngs[0].getPath());
        assertEquals(15, png.getWidth());
        assertEquals(Color.BLACK, png.getPixel(14, 0));
        Host.waitFor(repost::isFinishing, 30000);
        assertEquals("Prepared", ((TextView) repost.findViewById(R.id.video_preparing)).getText().toString());
        assertEquals(View.VISIBLE, repost.findViewById(R.id.custom_progress2).getVisibility());
        Intent share = shared();
        assertEquals("video/*", share.getType());
        Bitmap frame = frame(read(share));
        assertTrue(dark(frame.getPixel(62, 1)));
        assertFalse(dark(frame.getPixel(1, 1)));
        assertFalse(dark(frame.getPixel(62, 62)));
        assertEquals("#Repost @city.lens\nMade by @sample.reposter\n", clip(repost));
    }

    /**
     * Blue is blue: in each of the six shapes both badge builders tell apart, the blue badge gets
     * what the black one gets (white arrow, avatar, name) and the yellow one what the white one
     * gets. Only the strip's line differs, which legacy graphics does not record in the bitmap.
     */
    @Test
    public void blueBadgeIsDrawnLikeBlackAndYellowLikeWhiteInEachShape() throws Exception {
        Host.startMain();
        // Height minus width: up to 80, 100, 160; width minus height: 200, 360, 560.
        int[][] sizes = {{640, 640}, {640, 740}, {640, 800}, {840, 640}, {1000, 640}, {1200, 640}};
        for (int[] size : sizes) {
            for (String file : new String[]{photo(size[0], size[1]), video(size[0], size[1], 1)}) {
                RepostActivity repost = start(file, "sunny.trails");
                int view = file.endsWith(".jpg") ? R.id.iv : R.id.video_img;
                String[] badges = new String[4];
                for (int i = 0; i < 4; i++) {
                    repost.findViewById(SWATCHES[i]).performClick();
                    badges[i] = shadowOf(shown(repost, view)).getDescription();
                }
                assertTrue(file, badges[1].contains("mipmap/repost_white") && !badges[1].contains("mipmap/repost_black"));
                assertNotEquals(file, badges[0], badges[1]);
                assertEquals(file + " blue", badges[1], badges[2]);
                assertEquals(file + " yellow", badges[0], badges[3]);
            }
        }
    }

    @Test
    public void videoBadgeIsBurnedInAtEachCornerWhileTheRingsShareOutTheTime() throws Exception {
        Host.startMain();
        // Ten seconds: the first ring counts the first 2 of them, the second ring the other 8.
        String path = video(640, 480, 10);
        int[][] points = {{2, 2}, {637, 2}, {2, 477}, {637, 477}};
        for (int c = 0; c < 4; c++) {
            RepostActivity repost = start(path, "sunny.trails");
            repost.findViewById(CORNERS[c]).performClick();
            repost.findViewById(R.id.repost).performClick();
            repost.findViewById(R.id.bt_ok).performClick();
            Host.waitFor(repost::isFinishing, 30000);
            CircleProgressBar first = repost.findViewById(R.id.custom_progress1);
            CircleProgressBar second = repost.findViewById(R.id.custom_progress2);
            assertEquals(View.GONE, first.getVisibility());
            assertArrayEquals(new int[]{2, 2, 8, 8}, new int[]{first.getMax(), first.getProgress(), second.getMax(), second.getProgress()});
            Bitmap frame = frame(read(shared()));
            for (int p = 0; p < 4; p++) {
                assertEquals("corner " + c + " point " + p, p == c, dark(frame.getPixel(points[p][0], points[p][1])));
            }
        }

        // With no badge the original video is shared as it is, and the screen stays.
        RepostActivity repost = start(path, "sunny.trails");
        repost.findViewById(R.id.nulleBack).performClick();
        repost.findViewById(R.id.repost).performClick();
        repost.findViewById(R.id.bt_ok).performClick();
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), read(shared()).readAllBytes());
        assertFalse(repost.isFinishing());
    }

    @Test
    public void failedBurnInSharesNothingAndKeepsTheScreen() throws Exception {
        Host.startMain();
        RepostActivity repost = start(video(64, 64, 1), "sunny.trails");
        // A file where the imageDownloaderBitmap folder belongs: ffmpeg finds no badge and can't
        // write the video, so it ends with an error.
        File folder = new File(Environment.getExternalStorageDirectory(), "imageDownloaderBitmap");
        folder.delete();
        assertTrue(folder.createNewFile());
        repost.findViewById(R.id.repost).performClick();
        repost.findViewById(R.id.bt_ok).performClick();
        assertTrue(repost.findViewById(R.id.rl_video_repost).isShown());
        Host.waitFor(() -> !repost.findViewById(R.id.rl_video_repost).isShown(), 30000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(repost.isFinishing());
    }

    @Test
    public void savesIntoFoldersItMakesAndRetriesASaveThatFailed() throws Exception {
        Host.startMain();
        File storage = Environment.getExternalStorageDirectory();
        File picture = new File(storage, "grey.jpg");
        assertTrue(new File(photo(64, 64)).renameTo(picture));
        RepostActivity repost = start(picture.getPath(), "sunny.trails");
        // A file where the imageDownloader folder belongs: the save fails and says nothing of a path.
        File folder = new File(storage, "imageDownloader");
        assertTrue(folder.delete() && folder.createNewFile());
        repost.findViewById(R.id.save).performClick();
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Saved to"));
        // Once it is gone (the folder too, as after a clean-up), the next tap makes both folders and saves.
        assertTrue(folder.delete());
        repost.findViewById(R.id.save).performClick();
        File[] saved = new File(folder, "repost").listFiles();
        assertEquals(1, saved.length);
        assertEquals("Saved to:" + saved[0], ShadowToast.getTextOfLatestToast());
    }

    /** Starts RepostActivity with the extras its contract names, and no post text. */
    private static RepostActivity start(String path, String account) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepostActivity.class)
                .putExtra("accountNumber", account)
                .putExtra("imgPath", path);
        return Robolectric.buildActivity(RepostActivity.class, intent).setup().get();
    }

    /** A grey JPEG of the given size under imageDownloader/. */
    private static String photo(int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "imageDownloader/grey_" + width + "x" + height + ".jpg");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    /** A grey MP4 under imageDownloader/ at 200 kbit/s, the bitrate the badge is burned in at. */
    private static String video(int width, int height, int seconds) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "imageDownloader/grey_" + width + "x" + height + ".mp4");
        file.getParentFile().mkdirs();
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=0x808080:s=" + width + "x" + height + ":r=10:d=" + seconds,
                "-pix_fmt", "yuv420p", "-b:v", "200k", "-minrate", "200k", "-maxrate", "200k", "-bufsize", "200k",
                "-x264-params", "nal-hrd=cbr", file.getPath());
        return file.getPath();
    }

    /** The first frame of a video, as ffmpeg decodes it. */
    private static Bitmap frame(InputStream video) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "received.mp4");
        Files.copy(video, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        byte[] png = run("ffmpeg", "-v", "error", "-i", file.getPath(), "-frames:v", "1", "-f", "image2pipe", "-c:v", "png", "-");
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private static byte[] run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] out = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        return out;
    }

    private static Bitmap shown(RepostActivity repost, int id) {
        return ((BitmapDrawable) ((ImageView) repost.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Where the last bitmap drawn onto this one (the badge) went: " at (x,y) with height=h and width=w". */
    private static String placed(Bitmap bitmap) {
        String description = shadowOf(bitmap).getDescription();
        return description.substring(description.lastIndexOf(" at ("), description.lastIndexOf(" taken from"));
    }

    /** Black, not the grey or magenta of the test videos. */
    private static boolean dark(int pixel) {
        return Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 192;
    }

    /** The intent inside the chooser that the screen started last. */
    private static Intent shared() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share;
    }

    /** The shared file, read through its content URI. */
    private static InputStream read(Intent share) throws Exception {
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        return RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
    }

    private static String clip(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
