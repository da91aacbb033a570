package com.syleno.instasave.vidstatus.picstatus.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file at a reduced size and frees bitmaps that are no longer shown.
 */
public class BitmapCompress {

    // Decodes with the largest power-of-two sample that stays at or above the requested size, then
    // scales to exactly reqWidth x reqHeight. Returns null when the file cannot be decoded.
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(path, options);
        if (src == null) {
            return null;
        }
        Bitmap dst = Bitmap.createScaledBitmap(src, reqWidth, reqHeight, true);
        if (dst != src) {
            src.recycle();
        }
        return dst;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
