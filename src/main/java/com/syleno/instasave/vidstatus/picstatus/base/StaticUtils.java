/*
 * Static helpers for testing strings against URL patterns, reading image bounds, resolving stored
 * paths, styling touches and clicks, picking a theme, and moving an account's saved media between
 * a dot-prefixed lock folder and the visible download folder. The lock and unlock methods read the
 * account's items through DownPageFragment.dao. For each file they move, they write the new
 * storage-relative path back, and they set the account's hide status only after the whole loop
 * finishes. Both therefore need the DAO to be ready first, and subUrl likewise needs
 * MainActivity.mContext to be set.
 */
package com.syleno.instasave.vidstatus.picstatus.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.Pojo.InstaGramItem;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.common.MediaScannerUtils;
import com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class StaticUtils {

    /**
     * 针对用户反馈而写
     */
    public static String EMAIL_SUBJECT = "FeedBack to ImageDownloader";

    public static String INSTAGRAM_APP_NAME = "com.instagram.android";
    public static String INSTAGRAM_PATH = "https://www.instagram.com/";

    public static String INSTAGRAM_SQUARE_QUICK = INSTAGRAM_PATH + "sample.gallery/";

    /**
     * 网络异常的提示
     */
    public static int NETWORK_TIME_OUT = R.string.NETWORK_TIME_OUT;


    /**
     * Returns false for null or empty input; otherwise returns true when the whole string matches
     * any of the four patterns. String.matches needs a full match, and each pattern ends in a lazy
     * wildcard that can still stretch to the end, so each check acts as a prefix test; regex1
     * therefore already accepts everything regex accepts.
     */
    public static boolean goToDownload(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            if (str.matches(regex) || str.matches(regex1) || str.matches(regex2) || str.matches(regex3)) {
                return true;
            }
        }
        return false;
    }

    public static boolean goToDownloadPrivate(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.matches(regex4)) {
            return true;
        }
        return false;
    }

    /**
     * Prefix test for the tv path; null or empty input gives false.
     */
    public static boolean goToDownloadIGTV(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.matches(ig_tv)) {
            return true;
        }
        return false;
    }

    private static final String ig_tv = "https://www.instagram.com/tv/(.*?)";

    private static final String regex4 = "https://instagram.com/(.*?)";

    private static final String regex3 = "https://www.instagram.com/(.*?)/p/(.*?)";

    private static final String regex2 = "https://ig.me/(.*?)";

    private static final String regex1 = "https://www.instagram.com/p/(.*?)";

    private static final String regex = "https://www.instagram.com/p/(.*?)/(.*?)";

    /**
     * Only the header is decoded because inJustDecodeBounds is set, so no pixel buffer is
     * allocated. Returns {width, height}; when the file cannot be decoded, BitmapFactory leaves
     * both values at -1.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Resolves a storage-relative path such as "/imageDownloader/a.jpg". The copy under external
     * storage wins if it exists, then the copy under the app's files directory. If neither exists,
     * the external storage path is returned anyway.
     */
    public static String subUrl(String url) {
        String path = Environment.getExternalStorageDirectory() + url;
        File file = new File(path);

        if (file.exists()) {
            return path;
        } else {
            path = MainActivity.mContext.getApplicationContext().getFilesDir() + url;

            file = new File(path);

            if (file.exists()) {
                return path;
            }
        }
        path = Environment.getExternalStorageDirectory() + url;
        return path;
    }

    /**
     * Dims the view to 60% opacity while pressed and restores full opacity on release or cancel.
     * Returning false leaves the event unconsumed, so click listeners on the same view still run.
     * A null view is ignored.
     */
    public static void setClickStyle(View abView) {
        if (abView != null) {
            abView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            abView.setAlpha((float) 0.6);
                            break;
                        case MotionEvent.ACTION_UP:
                            abView.setAlpha(1);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            abView.setAlpha(1);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * A click on abView finishes the given activity.
     */
    public static void returnMethod(final Activity context, View abView) {
        abView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
    }

    public static void initTheme(Context context, Activity activity) {
        LayoutInflater inflater;
        // A theme id of 0 selects the day style; any other value selects the night style.
        if (ImageDownloaderApplication.mThemeId == 0) {
            //白色主题
            ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.MarioTheme_Day);
            inflater = LayoutInflater.from(context);
            // 创建拥有特定主题的LayoutInflater
            inflater = inflater.cloneInContext(wrapper);
        } else {
            //黑色主题
            ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.MarioTheme_Night);
            inflater = LayoutInflater.from(context);
            inflater = inflater.cloneInContext(wrapper);
        }
    }

    /**
     * 我是图片加锁文件夹
     */
    public static void imageToLock(Context activity, String accountNumber) {
        try {
            //从shortCode 拿到多张图片的 imgUrl _id publishTime

            List<InstaGramItem> itemList = DownPageFragment.dao.selectItemList(accountNumber);
            // mkdir creates only this one level directly under the external storage root. The
            // leading dot makes it a hidden directory by the Unix naming convention.
            File lockDir = new File(Environment.getExternalStorageDirectory() + "/.imageDownloadLock/");

            if (!lockDir.exists()) {
                lockDir.mkdir();
            }
            // An item with an image path moves its image. Otherwise its video path is used, and
            // isImge is cleared so that the video column is updated instead. For an image path
            // "/imageDownloader/a.jpg", the file name "a.jpg" is kept and the new stored path
            // becomes "/.imageDownloadLock/a.jpg".
            for (InstaGramItem item : itemList) {

                String newImgSrc = null;
                File sourceImg = null;
                boolean isImge = true;

                if (item.getImgPath() != null) {
                    sourceImg = new File(Environment.getExternalStorageDirectory() + item.getImgPath());
                    newImgSrc = item.getImgPath().substring(item.getImgPath().lastIndexOf("/") + 1);
                } else {
                    sourceImg = new File(Environment.getExternalStorageDirectory() + item.getVideoPath());
                    newImgSrc = item.getVideoPath().substring(item.getVideoPath().lastIndexOf("/") + 1);
                    isImge = false;
                }
                //数据库路径
                String imgSrc = "/.imageDownloadLock/" + newImgSrc;

                //每次路径下的路径
                String newImgSrcSd = Environment.getExternalStorageDirectory() + imgSrc;
                // Items whose source file is missing are skipped with no database change. The move
                // is a copy in 1024-byte chunks followed by a delete. Try-with-resources closes
                // both streams before the delete runs.
                if (sourceImg.exists()) {
                    try (InputStream inStream = new FileInputStream(sourceImg); //读入原文件
                         FileOutputStream fs = new FileOutputStream(newImgSrcSd)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = inStream.read(buffer)) != -1) {
                            fs.write(buffer, 0, length);
                        }
                    }
                    sourceImg.delete();
                    // The stored path is relative to external storage, the same form this method
                    // and subUrl prefix with the root when they read it back.
                    if (isImge) {
                        DownPageFragment.dao.updateHideImgPath(item.getId(), imgSrc);
                    } else {
                        DownPageFragment.dao.updateHideVideoPath(item.getId(), imgSrc);
                    }
                    // 通知图库更新
                    MediaScannerUtils.scanner(activity, sourceImg);
                }
            }
            // Reached only when no exception was thrown. Status 1 marks the account hidden, even
            // if some source files were absent.
            DownPageFragment.dao.updateHideStatus(accountNumber, 1);
        } catch (Exception e) {
            // Any failure is only printed, and callers get no signal. Items moved before the
            // failure stay moved, later ones are left untouched, and the hide status keeps its
            // previous value.
            e.printStackTrace();
        }
    }

    /**
     * Reverses imageToLock. Each existing file of the account is copied back into the visible
     * /imageDownloader/ folder under its own file name and deleted from its current place, and its
     * database path is rewritten. The account's hide status is then set to 0.
     */
    public static void imageToUnLock(Context activity, String accountNumber) {
        try {
            //从shortCode 拿到多张图片的 imgUrl _id publishTime
            List<InstaGramItem> itemList = DownPageFragment.dao.selectItemList(accountNumber);
            int b = 0;
            File file = new File(Environment.getExternalStorageDirectory() + "/imageDownloader/");
            // As with the lock folder, mkdir creates only this one level under the external
            // storage root.
            if (!file.exists()) {
                file.mkdir();
            }
            for (InstaGramItem item : itemList) {
                String newImgSrc = null;
                File sourceImg = null;
                boolean isImge = true;
                if (item.getImgPath() != null) {
                    sourceImg = new File(Environment.getExternalStorageDirectory() + item.getImgPath());
                    newImgSrc = item.getImgPath().substring(item.getImgPath().lastIndexOf("/") + 1);
                } else {
                    sourceImg = new File(Environment.getExternalStorageDirectory() + item.getVideoPath());
                    newImgSrc = item.getVideoPath().substring(item.getVideoPath().lastIndexOf("/") + 1);
                    isImge = false;
                }
                //数据库路径
                String imgSrc = "/imageDownloader/" + newImgSrc;
                //每次路径下的路径
                String newImgSrcSd = Environment.getExternalStorageDirectory() + imgSrc;
                // A missing source file is skipped with no database change. An exception here
                // aborts the rest of the loop and the status reset.
                if (sourceImg.exists()) {
                    try (InputStream inStream = new FileInputStream(sourceImg); //读入原文件
                         FileOutputStream fs = new FileOutputStream(newImgSrcSd)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = inStream.read(buffer)) != -1) {
                            // b is a running byte total across all items of the account and is
                            // printed after every chunk.
                            b += length;
                            System.out.println(b);
                            fs.write(buffer, 0, length);
                        }
                    }
                    sourceImg.delete();
                    if (isImge) {
                        DownPageFragment.dao.updateHideImgPath(item.getId(), imgSrc);
                    } else {
                        DownPageFragment.dao.updateHideVideoPath(item.getId(), imgSrc);
                    }

                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newImgSrcSd)));
                    // 通知图库更新
                    MediaScannerUtils.scanner(activity, sourceImg);
                }
            }
            // Reached only when every item was handled without an exception.
            DownPageFragment.dao.updateHideStatus(accountNumber, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
