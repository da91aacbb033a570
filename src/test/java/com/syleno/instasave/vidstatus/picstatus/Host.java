package com.syleno.instasave.vidstatus.picstatus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.ConstantKey;
import com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragment;
import com.syleno.instasave.vidstatus.picstatus.service.MyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNativeImageDecoder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;
import stub.instagram.InstagramWeb;

/**
 * The device's part of a run under Robolectric: the stand-in servers
 * and the network route to them, the permissions the user grants, the services Robolectric does not
 * start by itself, and a main looper that runs while the app's worker threads do.
 */
public class Host {
    public static InstagramWeb web;
    public static Backend backend;

    /** Starts the stand-in servers once and routes Instagram's and the ad images' hosts to them. */
    public static synchronized void startServers() {
        if (web != null) {
            return;
        }
        try {
            web = InstagramWeb.start(new File("stubs/instagram-web/data"));
            backend = Backend.start(new File("stubs/backend/data"));
            // Made before the factory is set, so URLs built on it keep the JDK's own handler.
            URL local = new URL("http://127.0.0.1/");
            int webPort = web.getPort();
            int backendPort = backend.getPort();
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https") ? null
                    : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    String host = u.getHost();
                    int port = host.equals("ads.example") ? backendPort
                            : host.endsWith("instagram.com") || host.equals("ig.me") ? webPort : -1;
                    String target = port < 0 ? u.toString().replaceFirst("^https:", "http:")
                            : "http://127.0.0.1:" + port + u.getFile();
                    if (port == webPort) {
                        // A network's delay, in which the main thread handles what the fetching
                        // thread posted first (DownPageFragment's OPEN_PB resets the download count).
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                    }
                    return new URL(local, target).openConnection();
                }

                @Override
                protected int getDefaultPort() {
                    return protocol.equals("https") ? 443 : 80;
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Readies the device for the app: servers, permissions, bound services. */
    public static Application device() {
        startServers();
        ConstantKey.BASE_URL = "http://127.0.0.1:" + backend.getPort() + "/";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent service = new Intent(app, MyService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, MyService.class),
                Robolectric.buildService(MyService.class, service).create().get().onBind(service));
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        // Free space, which the downloader checks before it writes.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        return app;
    }

    /** Opens the activity that the app last started, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        // The new window takes the focus, as on a device.
        return (T) Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** Runs the main looper until the condition holds, while worker threads go on. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(10);
        }
    }

    /** Runs the main looper for a while, as time passes on a device. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Opens the app as a user does (StartActivity, then Start) and keeps MainActivity's controller,
     * so a test can pause and resume it under the screens it opens.
     */
    public static ActivityController<MainActivity> startMain() {
        device();
        DownPageFragment.downButton = null;
        // FileProvider keeps the roots it resolved in a static map, and each test has new storage.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.bt_start).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true);
        waitFor(() -> DownPageFragment.downButton != null, 5000);
        return main;
    }

    /** Pastes a link into the Download page, taps Download and waits for "Download complete". */
    public static void download(String link) {
        int toasts = ShadowToast.shownToastCount();
        DownPageFragment.downPath.setText(link);
        DownPageFragment.downButton.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts, 60000);
        if (!"Download complete".equals(ShadowToast.getTextOfLatestToast())) {
            throw new AssertionError(link + ": " + ShadowToast.getTextOfLatestToast());
        }
        // Lets the list reload that follows the toast run.
        idle(300);
    }

    /**
     * The device's media framework for a real video file: duration, size, bitrate and the frame
     * that getFrameAtTime() gives (Robolectric reads it at time 1), as ffprobe and ffmpeg find them.
     */
    public static void mediaFacts(String path) {
        Properties facts = new Properties();
        try {
            facts.load(new ByteArrayInputStream(run("ffprobe", "-v", "error", "-select_streams", "v:0",
                    "-show_entries", "stream=width,height:format=duration,bit_rate", "-of", "default=nw=1", path)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, facts.getProperty("width"));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, facts.getProperty("height"));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, facts.getProperty("bit_rate"));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(Double.parseDouble(facts.getProperty("duration")) * 1000)));
        byte[] png = run("ffmpeg", "-v", "error", "-i", path, "-frames:v", "1", "-f", "image2pipe", "-c:v", "png", "-");
        ShadowMediaMetadataRetriever.addFrame(path, 1, BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    /** MediaMetadataRetriever with mediaFacts for each video it opens (robolectric.properties). */
    @Implements(MediaMetadataRetriever.class)
    public static class MediaFacts extends ShadowMediaMetadataRetriever {
        @Override
        @Implementation
        protected void setDataSource(String path) {
            if (path.endsWith(".mp4") && new File(path).isFile()) {
                mediaFacts(path);
            }
            super.setDataSource(path);
        }
    }

    /**
     * ImageDecoder for a picture file (ImageView.setImageURI): Robolectric's own shadow reads streams
     * but leaves the sdk 35 file-descriptor form undone, so the file is read as a stream. Native
     * graphics keeps its own decoder.
     */
    @Implements(value = ImageDecoder.class, minSdk = Build.VERSION_CODES.P, shadowPicker = ImageFiles.Picker.class)
    public static class ImageFiles extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }

        public static class Picker extends GraphicsShadowPicker<Object> {
            public Picker() {
                super(ImageFiles.class, ShadowNativeImageDecoder.class);
            }
        }
    }

    private static byte[] run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            byte[] out = process.getInputStream().readAllBytes();
            process.waitFor();
            return out;
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A list measured and laid out at the screen's width, as a frame would, so every row is bound. */
    public static <T extends View> T laidOut(T list) {
        idle(100);
        int width = list.getResources().getDisplayMetrics().widthPixels;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 4000);
        // Lets Glide put the pictures in.
        idle(300);
        return list;
    }

    /** The texts shown in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
