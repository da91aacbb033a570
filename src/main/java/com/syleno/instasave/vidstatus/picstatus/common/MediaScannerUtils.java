package com.syleno.instasave.vidstatus.picstatus.common;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Asks the media scanner to look at one file again, so the gallery picks up a new file or forgets
 * a deleted one.
 */
public class MediaScannerUtils {

    public static void scanner(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
