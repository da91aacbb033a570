package com.syleno.instasave.vidstatus.picstatus.common;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File size in bytes, and the same size as a short text such as "1.25MB".
 */
public class FileSizeUtil {

    // 0 for a missing file.
    public static long getFileSize(File file) {
        return file.length();
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
