/*
 * Decodes bitmaps from a resource or a byte array in two passes: a bounds-only pass fills outWidth
 * and outHeight, cacluateInSampleSize turns them into a subsampling divisor, and a second pass
 * decodes the pixels at that reduced size.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth,
                                                         int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 调用下面定义的方法计算inSampleSize值
        options.inSampleSize = cacluateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills the size fields
        // of options.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int inSampleSize = cacluateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;

        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Takes the smaller of the two integer ratios, so neither side drops below the request. For
     * example, 4000x3000 with a 1000x1000 request gives widthRatio 4 and heightRatio 3, so the
     * result is 3.
     */
    private static int cacluateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        // The two public callers always pass fresh options, so this branch is not reached from
        // them.
        if(options==null){
            return 1;
        }
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        // If both sides are within the request, the divisor stays 1 and the image decodes at full
        // size.
        if(height>reqHeight || width>reqWidth){
            final int heightRatio = height/reqHeight;
            final int widthRatio = width/reqWidth;
            inSampleSize = heightRatio>widthRatio?widthRatio:heightRatio;
        }
        return inSampleSize;
    }
}
