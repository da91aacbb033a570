package com.syleno.instasave.vidstatus.picstatus.RepostActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextPaint;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragment;
import java.io.File;

/**
 * This Activity builds a horizontal label strip holding an icon, the round avatar for mName and
 * the name text, with every size taken from the image height. The results stay in fields, and the
 * next call replaces them.
 */
@SuppressLint({"WrongConstant", "ResourceType"})
public class RepostActivity extends Activity{



    // Must be set before videoPathTOoBitmap runs. It is the key for the avatar path lookup and is
    // also measured and drawn as the label text.
    private String mName;

    // Holds the input image; this is what the method returns.
    private Bitmap mBitmap;

    // Sets every size in the strip; mWidth is used only to choose the branch.
    private int mHeight;
    private int mWidth;

    // The white-background strip; resultBitmap points to it after a branch finishes.
    private Bitmap mTestBitmap;
    private Bitmap mMTestBitmapBlack;
    private Bitmap mMTestBitmapBlue;
    private Bitmap mMTestBitmapYellow;
    // The stroke-to-height ratio for the current branch: 0.14, 0.12, 0.17 or 0.24. The strip
    // height is half of mHeight times this ratio.
    private double mGrounp;
    private int mWhiteTotal;

    // Assigned only as a branch's last step, so it survives a failed call unchanged.
    private Bitmap resultBitmap;


    /**
     * 根据图片的宽高比 生成带头像和用户名的标签底图
     *
     * @param vidod_image  图片
     * @param video_heigth   高
     * @param video_width    宽
     * @return 传入的图片
     */
    private Bitmap videoPathTOoBitmap(Bitmap vidod_image,int video_heigth, int video_width){
        try {
            // createFromAsset throws when the font asset is missing. That exits through the catch
            // with the input image returned. The one typeface is shared by every text paint below.
            Typeface  mTypeface = Typeface.createFromAsset(getAssets(), "fonts/Helvetica-Regular.ttf");
        // Every size is derived from mHeight alone; mWidth only picks the branch. A very small
        // height makes the strip height or the icon side truncate to 0, and then createBitmap
        // throws. In the first branch this happens for any mHeight below 19, because (int)(18 /
        // 18.75) = 0.
        mBitmap = vidod_image;
        mHeight = video_heigth;
        mWidth = video_width;
        String mString = "";
        // The relative path looked up for mName is tried under external storage first. If no file
        // exists there, the same path under the app's files directory is used. If that is missing
        // too, the bundled placeholder is decoded instead.
        if (new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DownPageFragment.dao
                .selectUsernameImg(mName)).exists()) {
            mString = Environment.getExternalStorageDirectory().getAbsolutePath() + DownPageFragment.dao
                    .selectUsernameImg(mName);
        }else{
            mString = getApplicationContext().getFilesDir() + DownPageFragment.dao
                    .selectUsernameImg(mName);
        }
        Bitmap tt = null;
        if (new File(mString).exists()) {
            // BitmapFactory.decodeFile returns null for a file it cannot decode, so copy would
            // then throw and the catch returns the input image. The copy gives a mutable ARGB_8888
            // bitmap.
            tt = BitmapFactory.decodeFile(mString).copy(Bitmap.Config.ARGB_8888, true);
        }else{
            // This placeholder is decoded as it is, without a mutable copy.
            tt = BitmapFactory.decodeResource(this.getResources(), R.mipmap.history_userimg);
        }


        //长宽相等 或长宽相差不超过 80
        if (mHeight == mWidth || (!(mHeight - mWidth > 80 || mHeight - mWidth < 0) || !(mWidth - mHeight > 80 || mWidth - mHeight < 0))) {

            //得到 字符串(name 的长度)
            TextPaint mTextPaint = new TextPaint();
            // This branch is taken when height and width differ by 80 or less in either direction.
            // The text size uses integer division, e.g. 1080 / 24 = 45. It must stay equal to the
            // size of mWhitePaint and mBlackPaint below; otherwise the strip width computed from
            // this measurement will not match the drawn name.
            mTextPaint.setTextSize(mHeight / 24);
            mTextPaint.setTypeface(mTypeface);
            // The float width goes through a string to become a double. It is truncated to int
            // when it is added to the strip width.
            double mNameTotal = Double.valueOf(String.valueOf(mTextPaint.measureText(mName)));
            // The strip width is two icon slots, plus six eighths of a slot, plus the name width.
            // At mHeight 1080 the slot is 1080 / 18.75 = 57.6. So (int)115.2 = 115, and (int)57.6
            // / 8 * 6 = 7 * 6 = 42, which gives 157 px plus the measured name. mGrounp 0.14 gives
            // a strip height of (int)151.2 / 2 = 75.
            mGrounp = 0.14;
            //整张背景图的宽度
            int mBoundle = (int) (mHeight / 18.75 * 2.0) + (int) (mHeight / 18.75) / 8 * 6 + (int) mNameTotal;
            //创建一张底图
            mTestBitmap = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mTestBitmap.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色
            // The black, blue and yellow strips are the same size as mTestBitmap, so every offset
            // below applies to all of them unchanged.
            mMTestBitmapBlack = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapBlack.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色
            mMTestBitmapBlue = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapBlue.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            mMTestBitmapYellow = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapYellow.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色
            //染色的画布         底图
            Canvas mCanvas = new Canvas(mTestBitmap);
            Canvas mCanvasBlack = new Canvas(mMTestBitmapBlack);
            Canvas mCanvasBlue = new Canvas(mMTestBitmapBlue);
            Canvas mCanvasYellow = new Canvas(mMTestBitmapYellow);
            //画笔         正方形对象
            Paint mPaint = new Paint();
            mPaint.setColor(Color.WHITE);//颜色
            // The stroke is twice the strip height. A line along y = 0 spreads half its width
            // above and half below, so only the lower half falls inside the bitmap, and that half
            // fills it from top to bottom. At mHeight 1080 the stroke is (int)151.2 = 151 and the
            // strip is 151 / 2 = 75 px tall.
            mPaint.setStrokeWidth((int) (mHeight * mGrounp));//粗俗
            Paint mPaintBlack = new Paint();
            mPaintBlack.setColor(Color.BLACK);//颜色
            mPaintBlack.setStrokeWidth((int) (mHeight * mGrounp));//粗俗
            Paint mPaintBlue = new Paint();
            mPaintBlue.setColor(Color.parseColor("#3490E9"));//颜色
            mPaintBlue.setStrokeWidth((int) (mHeight * mGrounp));//粗俗
            Paint mPaintYellow = new Paint();
            mPaintYellow.setColor(Color.parseColor("#F8E71C"));//颜色
            mPaintYellow.setStrokeWidth((int) (mHeight * mGrounp));//粗俗
            // This line covers x 0 to mBoundle over the full strip height, so the red eraseColor
            // fill is painted over completely on each canvas that gets a line.
            mCanvas.drawLine(0, 0, mBoundle, 0, mPaint);
            mCanvasBlack.drawLine(0, 0, mBoundle, 0, mPaintBlack);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintBlue);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintYellow);
            // Records the strip width from the last call that got this far.
            mWhiteTotal = mBoundle;

            //头部白色内容圆角的 bitmap
            Bitmap mAlphaBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_white);
            // repost_black is drawn on the white strip and repost_white on the black strip.
            Bitmap mBlackBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_black);

            //根据实际情况 放大 缩小 背景图
            //缩放比例
            float mScaleWidth = ((float) (int) (mHeight / 18.75)) / mAlphaBitmap.getWidth();
            // The target side is (int)(mHeight / 18.75), truncated before the division, so both
            // icons come out square at that side whatever density the resource was decoded at. At
            // mHeight 1080 both are 57 x 57.
            float mScaleHeight = ((float) (int) (mHeight / 18.75)) / mAlphaBitmap.getHeight();
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mAlphaBitmap = Bitmap.createBitmap(mAlphaBitmap, 0, 0, mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getHeight(), mMatrix, true);
            mScaleWidth = ((float) (int) (mHeight / 18.75)) / mBlackBitmap.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 18.75)) / mBlackBitmap.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mBlackBitmap = Bitmap.createBitmap(mBlackBitmap, 0, 0, mBlackBitmap.getWidth(),
                    mBlackBitmap.getHeight(), mMatrix, true);

            // Icon offsets are fractions of the icon's own scaled width. At 57 px the icon sits at
            // x 57 / 8 = 7 and y 57 / 6 = 9, so it spans rows 9 to 66 of the 75 px strip.
            mCanvas.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 6, null);

            mCanvasBlack.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);
            mCanvasYellow.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);
            mCanvasYellow.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 6, null);

            //将用户故名 转换为 圆形图片
            Bitmap tt1 = toRoundBitmap(tt);
            // The avatar is scaled to the same side as the icons, so it fills the second slot with
            // the same height and top offset.
            mScaleWidth = ((float) (int) (mHeight / 18.75)) / tt1.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 18.75)) / tt1.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            //得到缩放图片 进行绘制
            tt1 = Bitmap.createBitmap(tt1, 0, 0, tt1.getWidth(), tt1.getHeight(), mMatrix, true);

            //绘制圆形图片到底图上
            mCanvas.drawBitmap(tt1, (int) (mHeight / 18.75) / 8 * 2 + mBlackBitmap.getWidth(),
                    mBlackBitmap.getWidth() / 6, null);

            // Avatar x is slot / 8 * 2 plus the icon width. At 1080 that is 7 * 2 + 57 = 71, so
            // the avatar spans x 71 to 128, 7 px right of where the icon ends at 64.
            mCanvasBlack.drawBitmap(tt1, (int) (mHeight / 18.75) / 8 * 2 + mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getWidth() / 6, null);
            mCanvasYellow.drawBitmap(tt1, (int) (mHeight / 18.75) / 8 * 2 + mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getWidth() / 6, null);

            mCanvasYellow.drawBitmap(tt1, (int) (mHeight / 18.75) / 8 * 2 + mBlackBitmap.getWidth(),
                    mBlackBitmap.getWidth() / 6, null);
            //绘制名称
            Paint mWhitePaint = new Paint();
            // mWhitePaint draws black text for the white strip, and mBlackPaint draws white text
            // for the black strip; each paint is named after its strip, not its ink.
            mWhitePaint.setColor(Color.BLACK);
            mWhitePaint.setAntiAlias(true);//设置画笔为抗锯齿
            mWhitePaint.setTextSize(mHeight / 24);
            mWhitePaint.setTypeface(mTypeface);

            Paint mBlackPaint = new Paint();
            mBlackPaint.setColor(Color.WHITE);
            mBlackPaint.setAntiAlias(true);//设置画笔为抗锯齿
            mBlackPaint.setTextSize(mHeight / 24);
            mBlackPaint.setTypeface(mTypeface);

            // Text x is icon * 2 + icon / 8 * 4 = 114 + 28 = 142, and the baseline is (int)(57 /
            // 1.1) = 51. The name then ends at 142 plus its width, about 15 px before the strip
            // edge at 157 plus the name.
            mCanvas.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 4,
                    (int) (mBlackBitmap.getWidth() / 1.1), mWhitePaint);

            mCanvasBlack.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 4,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasYellow.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 4,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasYellow.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 4,
                    (int) (mBlackBitmap.getWidth() / 1.1), mWhitePaint);

            // Only the white strip is published through resultBitmap; the other strips are left in
            // their own fields.
            resultBitmap = mTestBitmap;

        } else if (mHeight - mWidth >= 150) {//高比宽多出 150 及以上

            //得到 字符串(name 的长度)
            TextPaint mTextPaint = new TextPaint();
            // Taken when height exceeds width by 150 or more. The slot here is mHeight / 21.5 and
            // the text size mHeight / 27. At mHeight 1920 the slot is 89.3, so the strip is 178 +
            // 11 * 5 = 233 px wide plus the name, (int)230.4 / 2 = 115 px tall, and the text size
            // is 71.
            mTextPaint.setTextSize(mHeight / 27);
            mTextPaint.setTypeface(mTypeface);
            double mNameTotal = Double.valueOf(String.valueOf(mTextPaint.measureText(mName)));
            mGrounp = 0.12;
            //整张背景图的宽度
            int mBoundle = (int) (mHeight / 21.5 * 2.0) + (int) (mHeight / 21.5) / 8 * 5 + (int) mNameTotal;
            //创建一张底图
            mTestBitmap = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mTestBitmap.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色
            mMTestBitmapBlack = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapBlack.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色
            mMTestBitmapBlue = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapBlue.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            mMTestBitmapYellow = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapYellow.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色
            //染色的画布         底图
            Canvas mCanvas = new Canvas(mTestBitmap);
            Canvas mCanvasBlack = new Canvas(mMTestBitmapBlack);
            Canvas mCanvasBlue = new Canvas(mMTestBitmapBlue);
            Canvas mCanvasYellow = new Canvas(mMTestBitmapYellow);
            //画笔         正方形对象
            Paint mPaint = new Paint();
            mPaint.setColor(Color.WHITE);//颜色
            mPaint.setStrokeWidth((int) (mHeight * mGrounp));//粗俗
            Paint mPaintBlack = new Paint();
            mPaintBlack.setColor(Color.BLACK);//颜色
            mPaintBlack.setStrokeWidth((int) (mHeight * mGrounp));//粗俗
            Paint mPaintBlue = new Paint();
            mPaintBlue.setColor(Color.parseColor("#3490E9"));//颜色
            mPaintBlue.setStrokeWidth((int) (mHeight * mGrounp));//粗俗
            Paint mPaintYellow = new Paint();
            mPaintYellow.setColor(Color.parseColor("#F8E71C"));//颜色
            mPaintYellow.setStrokeWidth((int) (mHeight * mGrounp));//粗俗
            mCanvas.drawLine(0, 0, mBoundle, 0, mPaint);
            mCanvasBlack.drawLine(0, 0, mBoundle, 0, mPaintBlack);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintBlue);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintYellow);
            mWhiteTotal = mBoundle;

            //头部白色内容圆角的 bitmap
            Bitmap mAlphaBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_white);
            Bitmap mBlackBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_black);

            //根据实际情况 放大 缩小 背景图
            //缩放比例
            float mScaleWidth = ((float) (int) (mHeight / 21.5)) / mAlphaBitmap.getWidth();
            float mScaleHeight = ((float) (int) (mHeight / 21.5)) / mAlphaBitmap.getHeight();
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mAlphaBitmap = Bitmap.createBitmap(mAlphaBitmap, 0, 0, mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getHeight(), mMatrix, true);
            mScaleWidth = ((float) (int) (mHeight / 21.5)) / mBlackBitmap.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 21.5)) / mBlackBitmap.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mBlackBitmap = Bitmap.createBitmap(mBlackBitmap, 0, 0, mBlackBitmap.getWidth(),
                    mBlackBitmap.getHeight(), mMatrix, true);

            mCanvas.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 6, null);

            mCanvasBlack.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);
            mCanvasYellow.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);
            mCanvasYellow.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 6, null);

            //将用户故名 转换为 圆形图片
            Bitmap tt2 = toRoundBitmap(tt);
            mScaleWidth = ((float) (int) (mHeight / 21.5)) / tt2.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 21.5)) / tt2.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            //得到缩放图片 进行绘制
            tt2 = Bitmap.createBitmap(tt2, 0, 0, tt2.getWidth(), tt2.getHeight(), mMatrix, true);

            //绘制圆形图片到底图上
            mCanvas.drawBitmap(tt2, (int) (mHeight / 21.5) / 8 * 2 + mBlackBitmap.getWidth(),
                    mBlackBitmap.getWidth() / 6, null);

            mCanvasBlack.drawBitmap(tt2, (int) (mHeight / 21.5) / 8 * 2 + mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getWidth() / 6, null);
            mCanvasYellow.drawBitmap(tt2, (int) (mHeight / 21.5) / 8 * 2 + mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getWidth() / 6, null);

            mCanvasYellow.drawBitmap(tt2, (int) (mHeight / 21.5) / 8 * 2 + mBlackBitmap.getWidth(),
                    mBlackBitmap.getWidth() / 6, null);
            //绘制名称
            Paint mWhitePaint = new Paint();
            mWhitePaint.setColor(Color.BLACK);
            mWhitePaint.setAntiAlias(true);//设置画笔为抗锯齿
            mWhitePaint.setTextSize(mHeight / 27);
            mWhitePaint.setTypeface(mTypeface);

            Paint mBlackPaint = new Paint();
            mBlackPaint.setColor(Color.WHITE);
            mBlackPaint.setAntiAlias(true);//设置画笔为抗锯齿
            mBlackPaint.setTextSize(mHeight / 27);
            mBlackPaint.setTypeface(mTypeface);

            // The text offset uses three eighths of a slot here, not four. At 1920 that puts the
            // text at x 89 * 2 + 11 * 3 = 211 with a baseline of (int)(89 / 1.1) = 80, ending
            // about 22 px before the strip edge.
            mCanvas.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 3,
                    (int) (mBlackBitmap.getWidth() / 1.1), mWhitePaint);

            mCanvasBlack.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasYellow.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasYellow.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 3,
                    (int) (mBlackBitmap.getWidth() / 1.1), mWhitePaint);

            resultBitmap = mTestBitmap;

        } else if (mHeight - mWidth >= 51) {//高比宽多出 51 及以上

            //得到 字符串(name 的长度)
            TextPaint mTextPaint = new TextPaint();
            // Only a height excess of 81 to 149 reaches this branch, because 80 or less goes to
            // the first branch and 150 or more to the one above. All sizes match that branch.
            mTextPaint.setTextSize(mHeight / 27);
            mTextPaint.setTypeface(mTypeface);
            double mNameTotal = Double.valueOf(String.valueOf(mTextPaint.measureText(mName)));
            mGrounp = 0.12;
            //整张背景图的宽度
            int mBoundle = (int) (mHeight / 21.5 * 2.0) + (int) (mHeight / 21.5) / 8 * 5 + (int) mNameTotal;
            //创建一张底图
            mTestBitmap = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mTestBitmap.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            mMTestBitmapBlack = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapBlack.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            mMTestBitmapBlue = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapBlue.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色


            mMTestBitmapYellow = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapYellow.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            //染色的画布         底图
            Canvas mCanvas = new Canvas(mTestBitmap);
            Canvas mCanvasBlack = new Canvas(mMTestBitmapBlack);
            Canvas mCanvasBlue = new Canvas(mMTestBitmapBlue);
            Canvas mCanvasYellow = new Canvas(mMTestBitmapYellow);

            //画笔         正方形对象
            Paint mPaint = new Paint();
            mPaint.setColor(Color.WHITE);//颜色
            mPaint.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            Paint mPaintBlack = new Paint();
            mPaintBlack.setColor(Color.BLACK);//颜色
            mPaintBlack.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            Paint mPaintBlue = new Paint();
            mPaintBlue.setColor(Color.parseColor("#3490E9"));//颜色
            mPaintBlue.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            Paint mPaintYellow = new Paint();
            mPaintYellow.setColor(Color.parseColor("#F8E71C"));//颜色
            mPaintYellow.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            mCanvas.drawLine(0, 0, mBoundle, 0, mPaint);
            mCanvasBlack.drawLine(0, 0, mBoundle, 0, mPaintBlack);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintBlue);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintYellow);

            mWhiteTotal = mBoundle;

            //头部白色内容圆角的 bitmap
            Bitmap mAlphaBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_white);
            Bitmap mBlackBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_black);

            //根据实际情况 放大 缩小 背景图
            //缩放比例
            float mScaleWidth = ((float) (int) (mHeight / 21.5)) / mAlphaBitmap.getWidth();
            float mScaleHeight = ((float) (int) (mHeight / 21.5)) / mAlphaBitmap.getHeight();
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mAlphaBitmap = Bitmap.createBitmap(mAlphaBitmap, 0, 0, mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getHeight(), mMatrix, true);

            mScaleWidth = ((float) (int) (mHeight / 21.5)) / mBlackBitmap.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 21.5)) / mBlackBitmap.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mBlackBitmap = Bitmap.createBitmap(mBlackBitmap, 0, 0, mBlackBitmap.getWidth(),
                    mBlackBitmap.getHeight(), mMatrix, true);

            // Alpha and black icon widths are mixed in these offsets. Both icons were scaled to
            // the same side, so the values are equal.
            mCanvas.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);

            mCanvasBlack.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);
            mCanvasYellow.drawBitmap(mAlphaBitmap, mBlackBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);
            mCanvasYellow.drawBitmap(mBlackBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);

            //将用户故名 转换为 圆形图片
            Bitmap tt3 = toRoundBitmap(tt);
            mScaleWidth = ((float) (int) (mHeight / 21.5)) / tt3.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 21.5)) / tt3.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            //得到缩放图片 进行绘制
            tt3 = Bitmap.createBitmap(tt3, 0, 0, tt3.getWidth(), tt3.getHeight(), mMatrix, true);

            //绘制圆形图片到底图上
            mCanvas.drawBitmap(tt3, (int) (mHeight / 21.5) / 8 * 2 + mBlackBitmap.getWidth(),
                    mBlackBitmap.getWidth() / 6, null);

            mCanvasBlack.drawBitmap(tt3, (int) (mHeight / 21.5) / 8 * 2 + mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getWidth() / 6, null);
            mCanvasYellow.drawBitmap(tt3, (int) (mHeight / 21.5) / 8 * 2 + mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getWidth() / 6, null);

            mCanvasYellow.drawBitmap(tt3, (int) (mHeight / 21.5) / 8 * 2 + mBlackBitmap.getWidth(),
                    mBlackBitmap.getWidth() / 6, null);
            //绘制名称
            Paint mWhitePaint = new Paint();
            mWhitePaint.setColor(Color.BLACK);
            mWhitePaint.setAntiAlias(true);//设置画笔为抗锯齿
            mWhitePaint.setTextSize(mHeight / 27);
            mWhitePaint.setTypeface(mTypeface);

            Paint mBlackPaint = new Paint();
            mBlackPaint.setColor(Color.WHITE);
            mBlackPaint.setAntiAlias(true);//设置画笔为抗锯齿
            mBlackPaint.setTextSize(mHeight / 27);
            mBlackPaint.setTypeface(mTypeface);

            mCanvas.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mWhitePaint);

            mCanvasBlack.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasYellow.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasYellow.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mWhitePaint);

            resultBitmap = mTestBitmap;

        } else if (mWidth - mHeight <= 300 && mWidth - mHeight >= 51) {//宽比高多出 51 到 300

            //得到 字符串(name 的长度)
            TextPaint mTextPaint = new TextPaint();
            // Taken when width exceeds height by 81 to 300; an excess of 80 or less already went
            // to the first branch. The sizes here use integer arithmetic only. At mHeight 1080 the
            // slot is 1080 / 15 = 72, so the strip is 144 + 9 * 5 = 189 px wide plus the name,
            // (int)183.6 / 2 = 91 px tall, and the text size is 54.
            mTextPaint.setTextSize(mHeight / 20);
            mTextPaint.setTypeface(mTypeface);
            double mNameTotal = Double.valueOf(String.valueOf(mTextPaint.measureText(mName)));
            mGrounp = 0.17;
            //整张背景图的宽度
            int mBoundle = mHeight / 15 * 2 + mHeight / 15 / 8 * 5 + (int) mNameTotal;
            //创建一张底图
            mTestBitmap = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mTestBitmap.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            mMTestBitmapBlack = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapBlack.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            mMTestBitmapBlue = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapBlue.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            mMTestBitmapYellow = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapYellow.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            //染色的画布         底图
            Canvas mCanvas = new Canvas(mTestBitmap);
            Canvas mCanvasBlack = new Canvas(mMTestBitmapBlack);
            Canvas mCanvasBlue = new Canvas(mMTestBitmapBlue);
            Canvas mCanvasYellow = new Canvas(mMTestBitmapYellow);
            //画笔         正方形对象
            Paint mPaint = new Paint();
            mPaint.setColor(Color.WHITE);//颜色
            mPaint.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            Paint mPaintBlack = new Paint();
            mPaintBlack.setColor(Color.BLACK);//颜色
            mPaintBlack.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            Paint mPaintBlue = new Paint();
            mPaintBlue.setColor(Color.parseColor("#3490E9"));//颜色
            mPaintBlue.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            Paint mPaintYellow = new Paint();
            mPaintYellow.setColor(Color.parseColor("#F8E71C"));//颜色
            mPaintYellow.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            mCanvas.drawLine(0, 0, mBoundle, 0, mPaint);
            mCanvasBlack.drawLine(0, 0, mBoundle, 0, mPaintBlack);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintBlue);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintYellow);
            mWhiteTotal = mBoundle;

            //头部白色内容圆角的 bitmap
            Bitmap mAlphaBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_white);
            Bitmap mBlackBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_black);

            //根据实际情况 放大 缩小 背景图
            float mScaleWidth = ((float) (int) (mHeight / 15)) / mAlphaBitmap.getWidth();
            float mScaleHeight = ((float) (int) (mHeight / 15)) / mAlphaBitmap.getHeight();
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mAlphaBitmap = Bitmap.createBitmap(mAlphaBitmap, 0, 0, mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getHeight(), mMatrix, true);

            mScaleWidth = ((float) (int) (mHeight / 15)) / mBlackBitmap.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 15)) / mBlackBitmap.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mBlackBitmap = Bitmap.createBitmap(mBlackBitmap, 0, 0, mBlackBitmap.getWidth(),
                    mBlackBitmap.getHeight(), mMatrix, true);

            // In this branch the top offset is a slot / 8 (72 / 8 = 9), not a slot / 6.
            mCanvas.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 8, null);

            mCanvasBlack.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 8, null);
            mCanvasYellow.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 8, null);
            mCanvasYellow.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 8, null);

            //将用户故名 转换为 圆形图片
            Bitmap tt4 = toRoundBitmap(tt);
            mScaleWidth = ((float) (int) (mHeight / 15)) / tt4.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 15)) / tt4.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            //得到缩放图片 进行绘制
            tt4 = Bitmap.createBitmap(tt4, 0, 0, tt4.getWidth(), tt4.getHeight(), mMatrix, true);

            //绘制圆形图片到底图上
            mCanvas.drawBitmap(tt4, mHeight / 15 / 8 * 2 + mBlackBitmap.getWidth(), mBlackBitmap.getWidth() / 8,
                    null);

            mCanvasBlack.drawBitmap(tt4, mHeight / 15 / 8 * 2 + mAlphaBitmap.getWidth(), mAlphaBitmap.getWidth() / 8,
                    null);
            mCanvasYellow.drawBitmap(tt4, mHeight / 15 / 8 * 2 + mAlphaBitmap.getWidth(), mAlphaBitmap.getWidth() / 8,
                    null);

            mCanvasYellow.drawBitmap(tt4, mHeight / 15 / 8 * 2 + mBlackBitmap.getWidth(), mBlackBitmap.getWidth() / 8,
                    null);
            //绘制名称
            Paint mWhitePaint = new Paint();
            mWhitePaint.setColor(Color.BLACK);
            mWhitePaint.setAntiAlias(true);//设置画笔为抗锯齿
            mWhitePaint.setTextSize(mHeight / 20);
            mWhitePaint.setTypeface(mTypeface);

            Paint mBlackPaint = new Paint();
            mBlackPaint.setColor(Color.WHITE);
            mBlackPaint.setAntiAlias(true);//设置画笔为抗锯齿
            mBlackPaint.setTextSize(mHeight / 20);
            mBlackPaint.setTypeface(mTypeface);

            mCanvas.drawText(mName, mAlphaBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 3,
                    (int) (mBlackBitmap.getWidth() / 1.1), mWhitePaint);

            mCanvasBlack.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasYellow.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasYellow.drawText(mName, mAlphaBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 3,
                    (int) (mBlackBitmap.getWidth() / 1.1), mWhitePaint);

            resultBitmap = mTestBitmap;

        } else if (mWidth - mHeight >= 450) {//宽比高多出 450 及以上

            //得到 字符串(name 的长度)
            TextPaint mTextPaint = new TextPaint();
            // The 450 test runs before the 301 test, so a width excess of 450 or more lands here.
            // At mHeight 1080 the slot is 108, so the strip is 216 + 13 * 4 = 268 px wide plus the
            // name, (int)259.2 / 2 = 129 px tall, and the text size is 72.
            mTextPaint.setTextSize(mHeight / 15);
            mTextPaint.setTypeface(mTypeface);
            double mNameTotal = Double.valueOf(String.valueOf(mTextPaint.measureText(mName)));
            mGrounp = 0.24;
            //整张背景图的宽度
            int mBoundle = mHeight / 10 * 2 + mHeight / 10 / 8 * 4 + (int) mNameTotal;

            //创建一张底图
            mTestBitmap = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mTestBitmap.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            mMTestBitmapBlack = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapBlack.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            mMTestBitmapBlue = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapBlue.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            mMTestBitmapYellow = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapYellow.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            //染色的画布         底图
            Canvas mCanvas = new Canvas(mTestBitmap);
            Canvas mCanvasBlack = new Canvas(mMTestBitmapBlack);
            Canvas mCanvasBlue = new Canvas(mMTestBitmapBlue);
            Canvas mCanvasYellow = new Canvas(mMTestBitmapYellow);
            //画笔         正方形对象
            Paint mPaint = new Paint();
            mPaint.setColor(Color.WHITE);//颜色
            mPaint.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            Paint mPaintBlack = new Paint();
            mPaintBlack.setColor(Color.BLACK);//颜色
            mPaintBlack.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            Paint mPaintBlue = new Paint();
            mPaintBlue.setColor(Color.parseColor("#3490E9"));//颜色
            mPaintBlue.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            Paint mPaintYellow = new Paint();
            mPaintYellow.setColor(Color.parseColor("#F8E71C"));//颜色
            mPaintYellow.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            mCanvas.drawLine(0, 0, mBoundle, 0, mPaint);
            mCanvasBlack.drawLine(0, 0, mBoundle, 0, mPaintBlack);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintBlue);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintYellow);

            mWhiteTotal = mBoundle;
            //头部白色内容圆角的 bitmap
            Bitmap mAlphaBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_white);
            Bitmap mBlackBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_black);

            //根据实际情况 放大 缩小 背景图
            float mScaleWidth = ((float) (int) (mHeight / 10)) / mAlphaBitmap.getWidth();
            float mScaleHeight = ((float) (int) (mHeight / 10)) / mAlphaBitmap.getHeight();
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mAlphaBitmap = Bitmap.createBitmap(mAlphaBitmap, 0, 0, mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getHeight(), mMatrix, true);

            mScaleWidth = ((float) (int) (mHeight / 10)) / mBlackBitmap.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 10)) / mBlackBitmap.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mBlackBitmap = Bitmap.createBitmap(mBlackBitmap, 0, 0, mBlackBitmap.getWidth(),
                    mBlackBitmap.getHeight(), mMatrix, true);

            // The top offset here is a slot / 10, so 108 / 10 = 10.
            mCanvas.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 10, null);

            mCanvasBlack.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 10, null);
            mCanvasYellow.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 10, null);
            mCanvasYellow.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 10, null);
            //将用户故名 转换为 圆形图片
            Bitmap tt5 = toRoundBitmap(tt);
            mScaleWidth = ((float) (int) (mHeight / 10)) / tt5.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 10)) / tt5.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            //得到缩放图片 进行绘制
            tt5 = Bitmap.createBitmap(tt5, 0, 0, tt5.getWidth(), tt5.getHeight(), mMatrix, true);
            //绘制圆形图片到底图上
            mCanvas.drawBitmap(tt5, mHeight / 10 / 8 * 2 + mBlackBitmap.getWidth(), mBlackBitmap.getWidth() / 10,
                    null);
            mCanvasBlack.drawBitmap(tt5, mHeight / 10 / 8 * 2 + mAlphaBitmap.getWidth(), mAlphaBitmap.getWidth() / 10,
                    null);
            mCanvasYellow.drawBitmap(tt5, mHeight / 10 / 8 * 2 + mAlphaBitmap.getWidth(), mAlphaBitmap.getWidth() / 10,
                    null);

            mCanvasYellow.drawBitmap(tt5, mHeight / 10 / 8 * 2 + mBlackBitmap.getWidth(), mBlackBitmap.getWidth() / 10,
                    null);
            //绘制名称
            Paint mWhitePaint = new Paint();
            mWhitePaint.setColor(Color.BLACK);
            mWhitePaint.setAntiAlias(true);//设置画笔为抗锯齿
            mWhitePaint.setTextSize(mHeight / 15);
            mWhitePaint.setTypeface(mTypeface);

            Paint mBlackPaint = new Paint();
            mBlackPaint.setColor(Color.WHITE);
            mBlackPaint.setAntiAlias(true);//设置画笔为抗锯齿
            mBlackPaint.setTextSize(mHeight / 15);
            mBlackPaint.setTypeface(mTypeface);

            // Text x is 216 + 13 * 3 = 255 and the baseline is (int)(108 / 1.2) = 90, so the name
            // ends about 13 px before the strip edge.
            mCanvas.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 3,
                    (int) (mBlackBitmap.getWidth() / 1.2), mWhitePaint);

            mCanvasBlack.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.2), mBlackPaint);
            mCanvasYellow.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.2), mBlackPaint);
            mCanvasYellow.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 3,
                    (int) (mBlackBitmap.getWidth() / 1.2), mWhitePaint);

            resultBitmap = mTestBitmap;

        } else if (mWidth - mHeight >= 301) {//宽比高多出 301 到 449

            //得到 字符串(name 的长度)
            TextPaint mTextPaint = new TextPaint();
            // Only a width excess of 301 to 449 reaches this branch, because 450 or more is caught
            // above. It uses the same sizes as that branch.
            mTextPaint.setTextSize(mHeight / 15);
            mTextPaint.setTypeface(mTypeface);
            double mNameTotal = Double.valueOf(String.valueOf(mTextPaint.measureText(mName)));
            mGrounp = 0.24;
            //整张背景图的宽度
            int mBoundle = mHeight / 10 * 2 + mHeight / 10 / 8 * 4 + (int) mNameTotal;

            //创建一张底图
            mTestBitmap = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mTestBitmap.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            mMTestBitmapBlack = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapBlack.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            mMTestBitmapBlue = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapBlue.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            mMTestBitmapYellow = Bitmap.createBitmap(mBoundle, (int) (mHeight * mGrounp) / 2,
                    Bitmap.Config.ARGB_8888);
            //将底图染色
            mMTestBitmapYellow.eraseColor(Color.parseColor("#FF0000"));//设置位图颜色

            //染色的画布         底图
            Canvas mCanvas = new Canvas(mTestBitmap);
            Canvas mCanvasBlack = new Canvas(mMTestBitmapBlack);
            Canvas mCanvasBlue = new Canvas(mMTestBitmapBlue);
            Canvas mCanvasYellow = new Canvas(mMTestBitmapYellow);
            //画笔         正方形对象
            Paint mPaint = new Paint();
            mPaint.setColor(Color.WHITE);//颜色
            mPaint.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            Paint mPaintBlack = new Paint();
            mPaintBlack.setColor(Color.BLACK);//颜色
            mPaintBlack.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            Paint mPaintBlue = new Paint();
            mPaintBlue.setColor(Color.parseColor("#3490E9"));//颜色
            mPaintBlue.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            Paint mPaintYellow = new Paint();
            mPaintYellow.setColor(Color.parseColor("#F8E71C"));//颜色
            mPaintYellow.setStrokeWidth((int) (mHeight * mGrounp));//粗俗

            mCanvas.drawLine(0, 0, mBoundle, 0, mPaint);
            mCanvasBlack.drawLine(0, 0, mBoundle, 0, mPaintBlack);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintBlue);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintYellow);

            mWhiteTotal = mBoundle;
            //头部白色内容圆角的 bitmap
            Bitmap mAlphaBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_white);
            Bitmap mBlackBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_black);

            //根据实际情况 放大 缩小 背景图
            float mScaleWidth = ((float) (int) (mHeight / 10)) / mAlphaBitmap.getWidth();
            float mScaleHeight = ((float) (int) (mHeight / 10)) / mAlphaBitmap.getHeight();
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mAlphaBitmap = Bitmap.createBitmap(mAlphaBitmap, 0, 0, mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getHeight(), mMatrix, true);

            mScaleWidth = ((float) (int) (mHeight / 10)) / mBlackBitmap.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 10)) / mBlackBitmap.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mBlackBitmap = Bitmap.createBitmap(mBlackBitmap, 0, 0, mBlackBitmap.getWidth(),
                    mBlackBitmap.getHeight(), mMatrix, true);

            mCanvas.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 10, null);

            mCanvasBlack.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 10, null);
            mCanvasYellow.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 10, null);
            mCanvasYellow.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 10, null);
            //将用户故名 转换为 圆形图片
            Bitmap tt6 = toRoundBitmap(tt);
            mScaleWidth = ((float) (int) (mHeight / 10)) / tt6.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 10)) / tt6.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            //得到缩放图片 进行绘制
            tt6 = Bitmap.createBitmap(tt6, 0, 0, tt6.getWidth(), tt6.getHeight(), mMatrix, true);
            //绘制圆形图片到底图上
            mCanvas.drawBitmap(tt6, mHeight / 10 / 8 * 2 + mBlackBitmap.getWidth(), mBlackBitmap.getWidth() / 10,
                    null);
            mCanvasBlack.drawBitmap(tt6, mHeight / 10 / 8 * 2 + mAlphaBitmap.getWidth(), mAlphaBitmap.getWidth() / 10,
                    null);
            mCanvasYellow.drawBitmap(tt6, mHeight / 10 / 8 * 2 + mAlphaBitmap.getWidth(), mAlphaBitmap.getWidth() / 10,
                    null);

            mCanvasYellow.drawBitmap(tt6, mHeight / 10 / 8 * 2 + mBlackBitmap.getWidth(), mBlackBitmap.getWidth() / 10,
                    null);
            //绘制名称
            Paint mWhitePaint = new Paint();
            mWhitePaint.setColor(Color.BLACK);
            mWhitePaint.setAntiAlias(true);//设置画笔为抗锯齿
            mWhitePaint.setTextSize(mHeight / 15);
            mWhitePaint.setTypeface(mTypeface);

            Paint mBlackPaint = new Paint();
            mBlackPaint.setColor(Color.WHITE);
            mBlackPaint.setAntiAlias(true);//设置画笔为抗锯齿
            mBlackPaint.setTextSize(mHeight / 15);
            mBlackPaint.setTypeface(mTypeface);

            mCanvas.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 3,
                    (int) (mBlackBitmap.getWidth() / 1.2), mWhitePaint);

            mCanvasBlack.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.2), mBlackPaint);
            mCanvasYellow.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.2), mBlackPaint);
            mCanvasYellow.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 3,
                    (int) (mBlackBitmap.getWidth() / 1.2), mWhitePaint);

            resultBitmap = mTestBitmap;
        }

        // The return value is always the input image (mBitmap is set from vidod_image at the
        // start), never the drawn strip. A caller that wants the label has to read resultBitmap,
        // or mTestBitmap, after the call.
        return mBitmap;
        } catch (Exception e) {
            // The failure is only logged, and the caller gets the input image back with no error
            // signal.
            e.printStackTrace();
        }
        // Any exception above ends up here and also returns the input image. That includes a
        // missing font asset, an avatar file that will not decode, or a size that truncates to 0.
        // Fields assigned before the failure keep their new values. resultBitmap is set only as a
        // branch's last step, so it keeps whatever the previous call left, or null.
        return vidod_image;
    }

}
