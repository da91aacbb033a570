package com.syleno.instasave.vidstatus.picstatus.base;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends to log/crash/crash.log on external storage, the file the feedback mail attaches.
 * Writing errors are only printed.
 */
public class FileUtils {

    /**
     * One timestamped line per message.
     */
    public static void setLog(String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        append(time + " " + msg + "\n");
    }

    /**
     * An empty line, written once per start of MainActivity.
     */
    public static void setNewline() {
        append("\n");
    }

    private static synchronized void append(String text) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/log/crash/");
            if (!dir.exists())
                dir.mkdirs();
            FileWriter writer = new FileWriter(new File(dir, "crash.log"), true);
            writer.write(text);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
