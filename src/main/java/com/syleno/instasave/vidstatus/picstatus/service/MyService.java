/*
 * Bound service that, once execute() is called, watches the clipboard and hands newly copied links
 * to the download screen. A client binds, gets this instance through MyBinder.getService, and
 * calls execute to register the listener. On each clipboard change, while
 * MainActivity.mServiceStatus is 1, the text from its last https: onward is compared with the
 * first line of info.txt in MainActivity.mFilesDir. When it differs, the link is saved there,
 * ImageDownloaderApplication.error_num is reset, and DownPageFragment's static path field and
 * button start the download.
 */
package com.syleno.instasave.vidstatus.picstatus.service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class MyService extends Service {
    /**
     * Returned to every client in onBind, so a bound caller in the same process reaches this
     * instance through getService.
     */
    private IBinder binder = new MyBinder();
    private Handler mHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Each call adds one more listener to the ClipboardManager, and any exception inside the
     * listener is caught and printed rather than propagated.
     */
    public void execute() {
        final ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            public void onPrimaryClipChanged() {
                try {
                    // Acts only while MainActivity.mServiceStatus is 1, and any other value
                    // ignores the change.
                    if (MainActivity.mServiceStatus == 1){
                        ClipData data = cm.getPrimaryClip();
                        if (data != null){
                            // Reads only the first clip item; if that item has no text, getText()
                            // returns null and the resulting exception is caught below.
                            String text = data.getItemAt(0).getText().toString();
                            // Keeps the text from the last https: onward, e.g. "see https:AAA then
                            // https:BBB " gives "https:BBB"; with no https: present, lastIndexOf
                            // returns -1, substring throws, and the change is dropped.
                            String text_copy = text.substring(text.lastIndexOf("https:")).trim();
                            // Stays empty when info.txt is missing, empty or unreadable, so the
                            // comparison below treats any non-empty copied link as new.
                            String text_old = new String();
                            MainActivity.mText = text_copy.trim();
                            File mFile_info = new File(MainActivity.mFilesDir, "info.txt");
                            // info.txt remembers the last link handled, and only its first line is
                            // read.
                            if (mFile_info.exists() && mFile_info.length() > 0){
                                try {
                                    BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(mFile_info)));
                                    text_old = r.readLine();
                                    r.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Skips a link equal to the one already saved, so copying the same
                            // link again triggers nothing.
                            if (!text_old.equals(MainActivity.mText)){
                                ImageDownloaderApplication.error_num = 0;
                                // FileOutputStream truncates the file first, so info.txt holds
                                // only the latest link.
                                FileOutputStream fileOutputStream = new FileOutputStream(new File(MainActivity.mFilesDir, "info.txt"));
                                fileOutputStream.write(MainActivity.mText.getBytes());
                                fileOutputStream.close();
                                // Drives the download through static views of DownPageFragment; if
                                // they are not set, the exception is caught after info.txt was
                                // already updated, so copying that same link again will not
                                // retrigger it.
                                DownPageFragment.downPath.setText(text_copy);
                                DownPageFragment.downButton.performClick();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Local binder that exposes the service object itself to clients bound in the same process.
     */
    public class MyBinder extends Binder {
        public MyService getService() {
            return MyService.this;
        }
    }
}
