package com.syleno.instasave.vidstatus.picstatus.RepostActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

@SuppressLint({"WrongConstant", "ResourceType"})
public class RepostActivity extends Activity {
	
    private int mHeight;
    private int mWhiteTotal;
    private double mGrounp;
    private int mWidth;
	
	
   
    /**
     * bitmap 圆角处理
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        // 原图宽度
        int width = bitmap.getWidth();
        // 原图高度
        int height = bitmap.getHeight();
        // 圆角半径
        float roundPx;
        float left, top, right, bottom, dst_right, dst_bottom;
        // Portrait images keep the top square (rows 0 to width), not a centred one; only landscape
        // images are centred.
        if (width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            // Integer halving, e.g. 301x200 gives clip 50, so src spans 50 to 251 and is squeezed
            // into the 200x200 output.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_right = height;
            dst_bottom = height;
        }
        // 最终为正方形，边长取较短的一边
        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) 0, (int) 0, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);
       paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the bitmap only where the rounded rect was drawn, so the mask must be drawn
        // first; the mask colour matters only for its opaque alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    private Bitmap mergeBitmapRightBottom(Bitmap BottomBitmap, Bitmap foreBitmap) {

        //创建一个相同大小的画布
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        //初始化
        Canvas canvas = new Canvas(bitmap);
        // 先画大图
        int RightTopWidth = BottomBitmap.getWidth();
        int RightTopHeight = BottomBitmap.getHeight();
        Rect src = new Rect(0, 0, RightTopWidth, RightTopHeight);
        Rect dst = new Rect(0, 0, mWidth, mHeight);
        canvas.drawBitmap(BottomBitmap, src, dst, null);
        // 然后画小图
        int leftBottomWidth = foreBitmap.getWidth();
        int leftBottomHeight = foreBitmap.getHeight();
        src = new Rect(0, 0, leftBottomWidth, leftBottomHeight);
        // The cast applies to the product before halving, e.g. mHeight 1000 and mGrounp 0.15 give
        // a 75 px tall overlay.
        dst = new Rect(mWidth-mWhiteTotal, mHeight -(int)(mHeight* mGrounp)/2, mWidth, mHeight);
        // The overlay is squeezed into an mWhiteTotal wide box in the bottom-right corner.
        canvas.drawBitmap(foreBitmap, src, dst, null);
        return bitmap;
    }

    private Bitmap mergeBitmapRightTop(Bitmap BottomBitmap, Bitmap foreBitmap) {

        //创建一个相同大小的画布
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        //初始化
        Canvas canvas = new Canvas(bitmap);
        // 先画大图
        int RightTopWidth = BottomBitmap.getWidth();
        int RightTopHeight = BottomBitmap.getHeight();
        Rect src = new Rect(0, 0, RightTopWidth, RightTopHeight);
        Rect dst = new Rect(0, 0, mWidth, mHeight);
        canvas.drawBitmap(BottomBitmap, src, dst, null);
        // 然后画小图
        int leftBottomWidth = foreBitmap.getWidth();
        int leftBottomHeight = foreBitmap.getHeight();
        src = new Rect(0, 0, leftBottomWidth, leftBottomHeight);
        // Same box height as the bottom variants, anchored at the top-right.
        dst = new Rect(mWidth-mWhiteTotal, 0, mWidth, (int)(mHeight * mGrounp)/2);
        canvas.drawBitmap(foreBitmap, src, dst, null);
        return bitmap;
    }

    private Bitmap mergeBitmapLeftBottom(Bitmap BottomBitmap, Bitmap foreBitmap) {

        //创建一个相同大小的画布
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        //初始化
        Canvas canvas = new Canvas(bitmap);
        // 先画大图
        int RightTopWidth = BottomBitmap.getWidth();
        int RightTopHeight = BottomBitmap.getHeight();
        Rect src = new Rect(0, 0, RightTopWidth, RightTopHeight);
        Rect dst = new Rect(0, 0, mWidth, mHeight);
        canvas.drawBitmap(BottomBitmap, src, dst, null);
        // 然后画小图
        int leftBottomWidth = foreBitmap.getWidth();
        int leftBottomHeight = foreBitmap.getHeight();
        src = new Rect(0, 0, leftBottomWidth, leftBottomHeight);
        // Bottom-left box, mWhiteTotal wide.
        dst = new Rect(0, mHeight-(int)(mHeight*mGrounp)/2, mWhiteTotal, mHeight);
        canvas.drawBitmap(foreBitmap, src, dst, null);
        return bitmap;
    }


    private Bitmap mergeBitmapLeftTop(Bitmap BottomBitmap, Bitmap foreBitmap) {

        //创建一个相同大小的画布
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        //初始化
        Canvas canvas = new Canvas(bitmap);
        // 先画大图
        int RightTopWidth = BottomBitmap.getWidth();
        int RightTopHeight = BottomBitmap.getHeight();
        Rect src = new Rect(0, 0, RightTopWidth, RightTopHeight);
        Rect dst = new Rect(0, 0, mWidth, mHeight);
        canvas.drawBitmap(BottomBitmap, src, dst, null);
        // 然后画小图
        int leftBottomWidth = foreBitmap.getWidth();
        int leftBottomHeight = foreBitmap.getHeight();
        src = new Rect(0, 0, leftBottomWidth, leftBottomHeight);
        // Top-left box, mWhiteTotal wide.
        dst = new Rect(0, 0, mWhiteTotal, (int)(mHeight * mGrounp)/2);
        canvas.drawBitmap(foreBitmap, src, dst, null);
        return bitmap;
    }

    /**
     * bitmap 四角切弧
     *
     * @param round  圆角大小
     * @param type   四角
     */
    public static Bitmap fillet(Bitmap bitmap, int round, int type) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap roundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundBitmap);
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            RectF rectF = new RectF(0, 0, width, height);
            // The full rounded rect is the mask; the corner blocks below refill the corners meant
            // to stay square.
            canvas.drawRoundRect(rectF, round, round, paint);
            // 左上角
            if (type != 1) {
                clipTopLeft(canvas, paint, round, width, height);
            }
            // 右上角
            if (type != 2) {
                clipTopRight(canvas, paint, round, width, height);
            }
            // 左下角
            if (type != 3) {
                clipBottomLeft(canvas, paint, round, width, height);
            }
            // 右下角
            if (type != 4) {
                clipBottomRight(canvas, paint, round, width, height);
            }
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return roundBitmap;
        } catch (Exception e) {
            // On any failure the input bitmap itself is returned, not a rounded copy.
            return bitmap;
        }
    }

    private static void clipTopLeft(Canvas canvas, Paint paint, int round,
            int width, int height) {
        // Covers the round x round corner square, undoing the arc there.
        Rect block = new Rect(0, 0, round, round);
        canvas.drawRect(block, paint);
    }

    private static void clipTopRight(Canvas canvas, Paint paint, int round,
            int width, int height) {
        Rect block = new Rect(width - round, 0, width, round);
        canvas.drawRect(block, paint);
    }

    /**
     * 左下角
     */
    private static void clipBottomLeft(Canvas canvas, Paint paint, int round,
            int width, int height) {
        Rect block = new Rect(0, height - round, round, height);
        canvas.drawRect(block, paint);
    }

    /**
     * 右下角
     */
    private static void clipBottomRight(Canvas canvas, Paint paint, int round,
            int width, int height) {
        Rect block = new Rect(width - round, height - round, width, height);
        canvas.drawRect(block, paint);
    }
}
