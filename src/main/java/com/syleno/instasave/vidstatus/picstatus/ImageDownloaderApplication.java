package com.syleno.instasave.vidstatus.picstatus;

import android.app.Application;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;

import com.syleno.instasave.vidstatus.picstatus.receiver.ConnectivityChangeReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Holds the app-wide state and loads the saved theme, the text font and the country at start.
 */
public class ImageDownloaderApplication extends Application {
    //0 白天模式, 其他 夜间模式
    public static int mThemeId;
    public static Typeface TextFont;
    public static boolean unlockStatus;
    public static boolean listChanged;
    public static int error_num;
    //国家代码, "ID" 使用本地化引导图
    public static String countryCode;

    @Override
    public void onCreate() {
        super.onCreate();
        mThemeId = readThemeId();
        TextFont = Typeface.createFromAsset(getAssets(), "fonts/Helvetica-Regular.ttf");
        countryCode = Locale.getDefault().getCountry();
        // The state is read once now and then kept current by the receiver.
        ConnectivityChangeReceiver.update(this);
        registerReceiver(new ConnectivityChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * theme.txt holds "0" or "1", as DownPageFragment writes it. A missing or unreadable file gives
     * 0, the day style.
     */
    private int readThemeId() {
        File file = new File(getFilesDir(), "theme.txt");
        if (!file.exists() || file.length() == 0) {
            return 0;
        }
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line = br.readLine();
            br.close();
            return Integer.parseInt(line.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
