package com.syleno.instasave.vidstatus.picstatus.RepostActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Reposting a photo or a video with the "#Repost @user" badge. The badge is drawn, saved and burned
 * in by real graphics code, so these tests run with native graphics and check pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RepostActivityTest {
    private static final int BLUE = 0xFF3490E9;
    private static final int YELLOW = 0xFFF8E71C;
    private static final int GREY = 0xFF808080;
    private static final int[] SWATCHES = {R.id.color1, R.id.color2, R.id.color3, R.id.color4};
    private static final int[] COLOURS = {Color.WHITE, Color.BLACK, BLUE, YELLOW};

    @Test
    public void repostsADownloadedPhotoWithABlueBadge() throws Exception {
        ActivityController<MainActivity> main = Host.startMain();
        File showInfo = new File(MainActivity.mFilesDir, "showInfo.txt");
        showInfo.delete();
        Host.download("https://www.instagram.com/p/CsUnR1se01/");
        main.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.bt_send).performClick();
        RepostActivity repost = Host.follow(RepostActivity.class);
        Bitmap photo = BitmapFactory.decodeFile(repost.getIntent().getStringExtra("imgPath"));

        // The white badge starts at the bottom left of the 64 x 64 photo; the palette offers the
        // three other colours.
        assertEquals(Color.WHITE, shown(repost, R.id.iv).getPixel(1, 63));
        assertEquals(photo.getPixel(62, 1), shown(repost, R.id.iv).getPixel(62, 1));
        repost.findViewById(R.id.whiteBack).performClick();
        assertFalse(repost.findViewById(R.id.ll_color1).isShown());
        assertTrue(repost.findViewById(R.id.ll_color3).isShown());
        repost.findViewById(R.id.color3).performClick();
        assertEquals(BLUE, shown(repost, R.id.iv).getPixel(1, 63));

        // Save writes one JPEG; a second tap only says so.
        repost.findViewById(R.id.save).performClick();
        repost.findViewById(R.id.save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "imageDownloader/repost").listFiles();
        assertEquals(1, saved.length);
        assertEquals("Already saved", ShadowToast.getTextOfLatestToast());
        assertLooks(BLUE, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(1, 63), photo.getPixel(1, 63));

        // Repost shows the hint panel; "don't show again" remembers it, shares the badged JPEG and
        // puts the caption with the post's text on the clipboard.
        repost.findViewById(R.id.repost).performClick();
        assertTrue(repost.findViewById(R.id.rl_repost).isShown());
        assertEquals(BLUE, shown(repost, R.id.iv_repost).getPixel(1, 63));
        repost.findViewById(R.id.bt_not_show).performClick();
        assertFalse(repost.findViewById(R.id.rl_repost).isShown());
        assertEquals("notShow", new String(Files.readAllBytes(showInfo.toPath()), StandardCharsets.UTF_8));
        Intent share = shared();
        assertEquals("image/*", share.getType());
        assertLooks(BLUE, BitmapFactory.decodeStream(read(share)).getPixel(1, 63), photo.getPixel(1, 63));
        assertEquals("#Repost @sunny.trails\nMade by @Sample.Studio\n\u00b7 \u00b7 \u00b7 \u00b7\nSunrise walk at 10:30 by the lake,"
                + " coffee & croissants at the caf\u00e9\n#sunrise #lake #morning", clip(repost));

        // From now on Repost shares at once.
        repost.findViewById(R.id.repost).performClick();
        assertFalse(repost.findViewById(R.id.rl_repost).isShown());
        assertEquals("image/*", shared().getType());
        repost.findViewById(R.id.close).performClick();
        assertTrue(repost.isFinishing());
    }

    @Test
    public void repostsADownloadedVideoWithTheBadgeBurnedIn() throws Exception {
        Host.startMain();
        Host.download("https://www.instagram.com/p/CsKyL1ne03/");
        String video = StaticUtils.subUrl(DownPageFragment.dao.selectItemList("city.lens").get(0).getVideoPath());
        RepostActivity repost = start(video, "city.lens");

        // The first frame of the 64 x 64 magenta video with the badge, moved to the top right.
        assertEquals(Color.WHITE, shown(repost, R.id.video_img).getPixel(1, 63));
        repost.findViewById(R.id.rightTop).performClick();
        assertEquals(Color.WHITE, shown(repost, R.id.video_img).getPixel(62, 3));
        assertLooks(Color.MAGENTA, shown(repost, R.id.video_img).getPixel(1, 63), Color.MAGENTA);

        // OK writes the badge PNG and shows the rings while ffmpeg burns the badge in; then the
        // new video is shared and the screen closes.
        repost.findViewById(R.id.repost).performClick();
        repost.findViewById(R.id.bt_ok).performClick();
        assertTrue(repost.findViewById(R.id.rl_video_repost).isShown());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "imageDownloaderBitmap").list((d, n) -> n.endsWith(".png")).length);
        Host.waitFor(repost::isFinishing, 30000);
        assertEquals("Prepared", ((TextView) repost.findViewById(R.id.video_preparing)).getText().toString());
        assertEquals(View.VISIBLE, repost.findViewById(R.id.custom_progress2).getVisibility());
        Intent share = shared();
        assertEquals("video/*", share.getType());
        Bitmap frame = frame(read(share));
        assertLooks(Color.WHITE, frame.getPixel(62, 3), Color.MAGENTA);
        assertLooks(Color.MAGENTA, frame.getPixel(1, 63), Color.MAGENTA);
        assertEquals("#Repost @city.lens\nMade by @sample.reposter\n", clip(repost));
    }

    @Test
    public void eachShapeOfPhotoAndVideoFrameGetsTheFourColours() throws Exception {
        Host.startMain();
        // One size for each of the six shapes the badge builders tell apart (height minus width:
        // up to 80, 100, 160; width minus height: 200, 360, 560).
        int[][] sizes = {{640, 640}, {640, 740}, {640, 800}, {840, 640}, {1000, 640}, {1200, 640}};
        for (int[] size : sizes) {
            for (String file : new String[]{photo(size[0], size[1]), video(size[0], size[1], 1)}) {
                RepostActivity repost = start(file, "sunny.trails");
                int view = file.endsWith(".jpg") ? R.id.iv : R.id.video_img;
                for (int i = 0; i < 4; i++) {
                    repost.findViewById(SWATCHES[i]).performClick();
                    assertEquals(file + " colour " + i, COLOURS[i], shown(repost, view).getPixel(2, size[1] - 2));
                }
            }
        }
    }

    @Test
    public void photoBadgeGoesToEachCornerOrNoneAndSavesAgainAfterAChange() throws Exception {
        Host.startMain();
        String path = photo(640, 640);
        RepostActivity repost = start(path, "sunny.trails");
        int grey = BitmapFactory.decodeFile(path).getPixel(320, 320);
        assertEquals(View.GONE, repost.findViewById(R.id.iv_content).getVisibility());
        int[] corners = {R.id.leftTop, R.id.rightTop, R.id.leftBottom, R.id.rightBottom, R.id.nulleBack};
        for (int c = 0; c < corners.length; c++) {
            repost.findViewById(corners[c]).performClick();
            Bitmap preview = shown(repost, R.id.iv);
            int[] seen = {preview.getPixel(2, 1), preview.getPixel(637, 1), preview.getPixel(2, 638), preview.getPixel(637, 638)};
            int[] expected = {grey, grey, grey, grey};
            if (c < 4) {
                expected[c] = Color.WHITE;
            }
            assertArrayEquals("corner " + c, expected, seen);
        }

        // Saved once, then again after the badge comes back.
        File dir = new File(Environment.getExternalStorageDirectory(), "imageDownloader/repost");
        repost.findViewById(R.id.save).performClick();
        repost.findViewById(R.id.save).performClick();
        assertEquals(1, dir.list().length);
        repost.findViewById(R.id.leftTop).performClick();
        repost.findViewById(R.id.save).performClick();
        assertEquals(2, dir.list().length);

        // The backdrop closes the hint panel; with no badge OK shares the original photo.
        new File(MainActivity.mFilesDir, "showInfo.txt").delete();
        repost.findViewById(R.id.nulleBack).performClick();
        repost.findViewById(R.id.repost).performClick();
        repost.findViewById(R.id.repost_backgrounp).performClick();
        assertFalse(repost.findViewById(R.id.rl_repost).isShown());
        repost.findViewById(R.id.repost).performClick();
        repost.findViewById(R.id.bt_ok).performClick();
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), read(shared()).readAllBytes());
        assertNull(new File(Environment.getExternalStorageDirectory(), "imageDownloaderBitmap").list());
        assertEquals("#Repost @sunny.trails\nMade by @Sample.Studio\n", clip(repost));
    }

    @Test
    public void videoBadgeIsBurnedInAtEachCornerWhileTheRingsShareOutTheTime() throws Exception {
        Host.startMain();
        // Ten seconds: the first ring counts the first 2 of them, the second ring the other 8.
        String path = video(640, 480, 10);
        int[] corners = {R.id.leftTop, R.id.rightTop, R.id.leftBottom, R.id.rightBottom};
        for (int c = 0; c < corners.length; c++) {
            RepostActivity repost = start(path, "sunny.trails");
            repost.findViewById(corners[c]).performClick();
            repost.findViewById(R.id.repost).performClick();
            repost.findViewById(R.id.bt_ok).performClick();
            Host.waitFor(repost::isFinishing, 30000);
            CircleProgressBar first = repost.findViewById(R.id.custom_progress1);
            CircleProgressBar second = repost.findViewById(R.id.custom_progress2);
            assertEquals(2, first.getMax());
            assertEquals(2, first.getProgress());
            assertEquals(View.GONE, first.getVisibility());
            assertEquals(8, second.getMax());
            assertEquals(8, second.getProgress());
            Bitmap frame = frame(read(shared()));
            int[][] points = {{2, 1}, {637, 1}, {2, 478}, {637, 478}};
            for (int p = 0; p < 4; p++) {
                assertLooks(p == c ? Color.WHITE : GREY, frame.getPixel(points[p][0], points[p][1]), GREY);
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
        bitmap.eraseColor(GREY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    /**
     * A grey MP4 of the given size and length under imageDownloader/, ten frames a second at 200
     * kbit/s: the badge is burned in at the source's bitrate, and flat grey alone takes a few kbit/s.
     */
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

    /** A pixel of a JPEG or a video frame: of the badge colours and the picture's, the nearest. */
    private static void assertLooks(int expected, int actual, int picture) {
        int nearest = picture;
        for (int colour : COLOURS) {
            if (distance(colour, actual) < distance(nearest, actual)) {
                nearest = colour;
            }
        }
        assertEquals(String.format("#%08X looks like #%08X", actual, nearest), expected, nearest);
    }

    private static int distance(int a, int b) {
        int red = Color.red(a) - Color.red(b);
        int green = Color.green(a) - Color.green(b);
        int blue = Color.blue(a) - Color.blue(b);
        return red * red + green * green + blue * blue;
    }
}
