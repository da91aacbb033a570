package com.syleno.instasave.vidstatus.picstatus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.ConstantKey;
import com.syleno.instasave.vidstatus.picstatus.service.MyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;
import stub.instagram.InstagramWeb;

/**
 * The device's part of a run under Robolectric (shared/PLAN.md "Host parts"): the stand-in servers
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
