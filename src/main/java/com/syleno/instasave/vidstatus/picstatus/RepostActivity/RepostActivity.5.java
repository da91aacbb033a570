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
 * Renders the repost badge strips for a saved image. The layout constants in pathTOoBitmap depend
 * on the source image's proportions.
 */
@SuppressLint({"WrongConstant", "ResourceType"})
public class RepostActivity extends Activity {
    // Path of the source image. pathTOoBitmap decodes it twice, once for pixels and once for its
    // dimensions.
    private String mImgPath;
    // Strip width, reduce + num, set in every branch of pathTOoBitmap.
    private int mWhiteTotal;
    // Mutable copy of the source image. pathTOoBitmap returns this.
    private Bitmap mBitmap;
    /**
     * Username drawn next to the avatar
     */
    private String mName;
    // White band with a black arrow, the avatar and the name in black.
    private Bitmap mTestBitmap;
    // Black band with a white arrow and the name in white.
    private Bitmap mMTestBitmapBlack;
    private Bitmap mMTestBitmapBlue;
    // Yellow band. The arrow and name are drawn white and then black at the same spot, so black
    // ends up on top.
    private Bitmap mMTestBitmapYellow;
    // Source pixel size from the file. Every badge size scales from mHeight alone, and the ratio
    // only chooses the branch.
    private int mWidth;
    private int mHeight;
    // Stroke width as a fraction of mHeight. The strips are half of that tall: 0.14 square, 0.12
    // tall, 0.24 very wide, 0.17 moderately wide.
    private double mGrounp;
    // Set to mTestBitmap whenever pathTOoBitmap finishes without an exception.
    private Bitmap resultBitmap;


    // Builds the badge strips (arrow, round avatar and mName on a coloured band), sized from the
    // image at mImgPath, and stores them in the fields. mName must be non-null, because
    // measureText and drawText throw on null and that ends in a null return.
    private Bitmap pathTOoBitmap() {

        Bitmap btp;
        int reduce;
        int num;
        try{

            Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/Helvetica-Regular.ttf");

            try {
                // decodeFile returns null for a missing or unreadable file. The copy then throws a
                // NullPointerException, which the outer catch turns into a null result.
                mBitmap = BitmapFactory.decodeFile (mImgPath).copy (Bitmap.Config.ARGB_8888, true);
            } catch (OutOfMemoryError e) {
                // Only an OutOfMemoryError from the first attempt lands here. The retry uses
                // RGB_565 at 2 bytes per pixel instead of 4. An error in this retry is not caught.
                mBitmap = BitmapFactory.decodeFile (mImgPath).copy (Bitmap.Config.RGB_565, true);
            }

            // No inJustDecodeBounds is set, so this decodes the file again. outWidth and outHeight
            // are the file's own pixel size, and every branch rule and size below uses them.
            BitmapFactory.Options options1 = new BitmapFactory.Options ();
            BitmapFactory.decodeFile (mImgPath,options1);

            mHeight=options1.outHeight;
            mWidth=options1.outWidth;


            String filename = null;
            // The looked-up path is appended straight to each root with no separator, so it must
            // carry its own leading one. The external copy wins over the one under getFilesDir.
            if (new File (Environment.getExternalStorageDirectory ().getAbsolutePath () + DownPageFragment.dao.selectUsernameImg (mName)).exists ())
                filename = Environment.getExternalStorageDirectory ().getAbsolutePath () + DownPageFragment.dao.selectUsernameImg (mName);

            else
                filename = getApplicationContext ().getFilesDir ()+ DownPageFragment.dao.selectUsernameImg (mName);


            // If neither file exists, the bundled default avatar is used, so the badge always has
            // an avatar image.
            if (new File (filename).exists ()) {
                btp = BitmapFactory.decodeFile (filename).copy (Bitmap.Config.ARGB_8888, true);
            } else {
                btp = BitmapFactory.decodeResource (getResources (), R.mipmap.history_userimg);
            }

            // Branches are chosen by the pixel difference between height and width, and their
            // order settles overlaps. Within 80 either way counts as square, even though later
            // ranges start at 51. Taller by 150 or more is caught next, so the 51..150 branch only
            // ever sees 81..149. Wider images try 301..449, then 450 and up, then the rest of
            // 81..300. Every size reaches exactly one branch, so resultBitmap is always set when
            // nothing throws.
            if (mHeight==mWidth||
                    (mHeight-mWidth<=80&&(mHeight-mWidth)>=0)||
                    (mWidth-mHeight<=80&&(mWidth-mHeight)>=0)){



                TextPaint textPaint_tj=new TextPaint ();
                // Integer division truncates the text size, e.g. 1080 / 24 = 45.
                textPaint_tj.setTextSize (mHeight/24);
                textPaint_tj.setTypeface (typeface);
                // Name width in whole pixels, truncated, e.g. 123.7 becomes 123. An empty name
                // gives 0 and the strip is just reduce wide.
                num = (int) Double.valueOf (String.valueOf (textPaint_tj.measureText (mName))).doubleValue ();
                // The strip is (int)(mHeight * mGrounp) / 2 tall, e.g. 1080 gives (int)151.2 / 2 =
                // 75. Below 15 px this is 0, and createBitmap throws, so the method returns null.
                mGrounp=0.14;
                // Width taken by the arrow, the avatar and the gaps around the name. With mHeight
                // 1080 the icon is (int)57.6 = 57, and reduce = (int)115.2 + 57 / 8 * 6 = 115 + 42
                // = 157.
                reduce=(int)(((double)mHeight)/ 18.75*2.0)+(int)(((double)mHeight)/ 18.75)/8*6;//添加到文字两边的总图片的宽度

                //拼图结果
                mTestBitmap = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);

                // Red shows only where no stroke is later drawn, since each stroked strip is
                // covered across its whole area.
                mTestBitmap.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlack = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlack.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlue = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlue.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapYellow = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapYellow.eraseColor (Color.parseColor ("#FF0000"));
                //画笔
                Canvas reCanvas = new Canvas (mTestBitmap);
                Canvas reCanvas_black = new Canvas (mMTestBitmapBlack);
                new Canvas (mMTestBitmapBlue);
                Canvas reCanvas_yellow = new Canvas (mMTestBitmapYellow);
                Paint paint = new Paint ();
                paint.setColor (Color.WHITE);
                // The stroke is twice the strip height and the line runs along y = 0. Half of it
                // falls above the bitmap and the other half fills the full height, e.g. a 151 px
                // stroke over a 75 px strip. With the default butt cap the line spans exactly
                // 0..reduce+num, which is the strip width.
                paint.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_black = new Paint ();
                paint_black.setColor (Color.BLACK);
                paint_black.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_blue = new Paint ();

                paint_blue.setColor (Color.parseColor ("#3490E9"));
                paint_blue.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_yellow = new Paint ();

                paint_yellow.setColor (Color.parseColor ("#F8E71C"));
                paint_yellow.setStrokeWidth ((int)(mHeight *mGrounp));
                reCanvas.drawLine ( 0,  0,  reduce+num,  0, paint);
                //黑色框框的画笔
                reCanvas_black.drawLine ( 0,  0,  reduce+num,  0, paint_black);
                // Both lines cover the same span and the yellow one is drawn last, so yellow is
                // what remains.
                reCanvas_yellow.drawLine ( 0,  0,  reduce+num,  0, paint_blue);
                reCanvas_yellow.drawLine ( 0,  0,  reduce+num,  0, paint_yellow);

                // Equal to the strip width in every branch.
                mWhiteTotal =reduce+num;
                Bitmap white_bitmap = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_white);
                int white_width = white_bitmap.getWidth ();
                int white_height = white_bitmap.getHeight ();
                Matrix white_matrix = new Matrix ();
                // Scales the icon to an icon-sized square, (int)(mHeight / 18.75), e.g. 57 px for
                // 1080. Below 19 px of height this is 0 and createBitmap throws.
                white_matrix.postScale (((float)((int)(((double)mHeight)/ 18.75)))/ white_width, ((float)((int)(((double)mHeight)/ 18.75)))/ white_height); // 长和宽放大缩小的比例
                white_bitmap = Bitmap.createBitmap (white_bitmap, 0, 0, white_width, white_height, white_matrix, true);

                Bitmap black_bitmap = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_black);
                int black_width = black_bitmap.getWidth ();
                int black_height = black_bitmap.getHeight ();
                Matrix black_matrix = new Matrix ();
                black_matrix.postScale (((float)((int)(((double)mHeight)/ 18.75)))/ black_width, ((float)((int)(((double)mHeight)/ 18.75)))/ black_height); // 长和宽放大缩小的比例
                black_bitmap = Bitmap.createBitmap (black_bitmap, 0, 0, black_width, black_height, black_matrix, true);

                // The arrow sits one eighth of its width in from the left and a sixth down. For
                // 1080: x 7, y 9..66, which stays inside the 75 px strip.
                reCanvas.drawBitmap (black_bitmap,black_bitmap.getWidth ()/8,black_bitmap.getWidth ()/6,null);//黑色小箭头
                reCanvas_black.drawBitmap (white_bitmap,white_bitmap.getWidth ()/8,white_bitmap.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (white_bitmap,white_bitmap.getWidth ()/8,white_bitmap.getWidth ()/6,null);
                // Same spot as the white arrow drawn just before, so the black arrow lies on top.
                reCanvas_yellow.drawBitmap (black_bitmap,black_bitmap.getWidth ()/8,black_bitmap.getWidth ()/6,null);

                //圆形头像
                btp=toRoundBitmap (btp);
                // Each axis is scaled on its own, so a non-square avatar is stretched into the
                // icon square.
                int user_icon_width = btp.getWidth ();
                int user_icon_height = btp.getHeight ();
                Matrix user_icon_matrix = new Matrix ();
                user_icon_matrix.postScale (((float)((int)(((double)mHeight)/ 18.75)))/ user_icon_width, ((float)((int)(((double)mHeight)/ 18.75)))/ user_icon_height); // 长和宽放大缩小的比例
                btp = Bitmap.createBitmap (btp, 0, 0, user_icon_width, user_icon_height, user_icon_matrix, true);

                // The avatar starts one gap (icon / 8) after the arrow ends. For 1080: arrow
                // 7..64, avatar from 7 * 2 + 57 = 71.
                reCanvas.drawBitmap (btp,(int) (((double) mHeight) / 18.75) / 8 * 2+black_bitmap.getWidth (),black_bitmap.getWidth ()/6,null);
                reCanvas_black.drawBitmap (btp,(int) (((double) mHeight) / 18.75) / 8 * 2+white_bitmap.getWidth (),white_bitmap.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (btp,(int) (((double) mHeight) / 18.75) / 8 * 2+white_bitmap.getWidth (),white_bitmap.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (btp,(int) (((double) mHeight) / 18.75) / 8 * 2+black_bitmap.getWidth (),black_bitmap.getWidth ()/6,null);

                Paint mu_black =new Paint ();
                mu_black.setColor (Color.BLACK);
                mu_black.setAntiAlias (true);
                // Must match the text size used to measure num, or the name will not fit the strip
                // width.
                mu_black.setTextSize (mHeight/24);
                mu_black.setTypeface (typeface);
                Paint mu_white =new Paint ();
                mu_white.setColor (Color.WHITE);
                mu_white.setAntiAlias (true);
                mu_white.setTextSize (mHeight/24);
                mu_white.setTypeface (typeface);

                // The name starts at 2 icons plus 4 eighths (114 + 28 = 142 for 1080), leaving
                // reduce - 142 = 15 px after it. The baseline at icon / 1.1 (51) sits near the
                // icon's bottom edge.
                reCanvas.drawText (mName,black_bitmap.getWidth ()*2+black_bitmap.getWidth ()/8*4,(int)(black_bitmap.getWidth ()/1.1),mu_black);
                reCanvas_black.drawText (mName,white_bitmap.getWidth ()*2+white_bitmap.getWidth ()/8*4,(int)(white_bitmap.getWidth ()/1.1),mu_white);
                reCanvas_yellow.drawText (mName,white_bitmap.getWidth ()*2+white_bitmap.getWidth ()/8*4,(int)(white_bitmap.getWidth ()/1.1),mu_white);
                reCanvas_yellow.drawText (mName,black_bitmap.getWidth ()*2+black_bitmap.getWidth ()/8*4,(int)(black_bitmap.getWidth ()/1.1),mu_black);

                // Only the white-band variant is exposed here. The others remain in their fields.
                resultBitmap = mTestBitmap;

            }else if (mHeight-mWidth>=150){


                TextPaint textPaint_tj=new TextPaint ();
                textPaint_tj.setTextSize (mHeight/27);
                textPaint_tj.setTypeface (typeface);
                num = (int) Double.valueOf (String.valueOf (textPaint_tj.measureText (mName))).doubleValue ();
                // Tall images: strip height (int)(1920 * 0.12) / 2 = 115 for a 1920 px height.
                mGrounp=0.12;
                // For 1920: icon (int)89.3 = 89, reduce = (int)178.6 + 89 / 8 * 5 = 178 + 55 =
                // 233.
                reduce =(int)(((double) mHeight) / 21.5 *2)+(int)(((double)mHeight)/ 21.5)/8*5;//添加到文字两边的总图片的宽度

                //拼图结果
                mTestBitmap = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);

                mTestBitmap.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlack = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlack.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlue = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlue.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapYellow = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapYellow.eraseColor (Color.parseColor ("#FF0000"));


                //画笔
                Canvas reCanvas = new Canvas (mTestBitmap);
                Canvas reCanvas_black = new Canvas (mMTestBitmapBlack);
                new Canvas (mMTestBitmapBlue);
                Canvas reCanvas_yellow = new Canvas (mMTestBitmapYellow);
                Paint paint = new Paint ();
                paint.setColor (Color.WHITE);
                // A 230 px stroke at y = 0 fills the 115 px strip.
                paint.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_black = new Paint ();
                paint_black.setColor (Color.BLACK);
                paint_black.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_blue = new Paint ();

                paint_blue.setColor (Color.parseColor ("#3490E9"));
                paint_blue.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_yellow = new Paint ();

                paint_yellow.setColor (Color.parseColor ("#F8E71C"));
                paint_yellow.setStrokeWidth ((int)(mHeight *mGrounp));
                reCanvas.drawLine ( 0,  0,  reduce+num,  0, paint);
                //黑色框框的画笔
                reCanvas_black.drawLine ( 0,  0,  reduce+num,  0, paint_black);
                reCanvas_yellow.drawLine ( 0,  0,  reduce+num,  0, paint_blue);
                reCanvas_yellow.drawLine ( 0,  0,  reduce+num,  0, paint_yellow);

                mWhiteTotal =reduce+num;


                Bitmap tp_white = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_white);
                int white_width = tp_white.getWidth ();
                int white_height = tp_white.getHeight ();
                Matrix matrix_white = new Matrix ();
                // Icon square of (int)(mHeight / 21.5), i.e. 89 px for 1920.
                matrix_white.postScale (((float) ((int) (((double) mHeight) / 21.5))) / white_width, ((float) ((int) (((double) mHeight) / 21.5))) / white_height); // 长和宽放大缩小的比例
                tp_white = Bitmap.createBitmap (tp_white, 0, 0, white_width, white_height, matrix_white, true);

                Bitmap tp_black = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_black);
                int black_width = tp_black.getWidth ();
                int black_height = tp_black.getHeight ();
                Matrix matrix_black = new Matrix ();
                matrix_black.postScale (((float)((int)(((double)mHeight)/ 21.5)))/ black_width, ((float)((int)(((double)mHeight)/ 21.5)))/ black_height); // 长和宽放大缩小的比例
                tp_black = Bitmap.createBitmap (tp_black, 0, 0, black_width, black_height, matrix_black, true);

                // For 1920: x 11, y 14..103, inside the 115 px strip.
                reCanvas.drawBitmap (tp_black,tp_black.getWidth ()/8,tp_black.getWidth ()/6,null);//黑色小箭头
                reCanvas_black.drawBitmap (tp_white,tp_white.getWidth ()/8,tp_white.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (tp_white,tp_white.getWidth ()/8,tp_white.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (tp_black,tp_black.getWidth ()/8,tp_black.getWidth ()/6,null);

                //圆形头像
                btp=toRoundBitmap (btp);
                int user_icon_width = btp.getWidth ();
                int user_icon_height = btp.getHeight ();
                Matrix user_icon_matrix = new Matrix ();
                user_icon_matrix.postScale (((float)((int)(((double)mHeight)/ 21.5)))/ user_icon_width, ((float)((int)(((double)mHeight)/ 21.5)))/ user_icon_height); // 长和宽放大缩小的比例
                btp = Bitmap.createBitmap (btp, 0, 0, user_icon_width, user_icon_height, user_icon_matrix, true);

                // For 1920: arrow 11..100, avatar from 11 * 2 + 89 = 111 to 200.
                reCanvas.drawBitmap (btp,(int) (((double) mHeight) / 21.5) / 8 * 2+tp_black.getWidth (),tp_black.getWidth ()/6,null);
                reCanvas_black.drawBitmap (btp,(int) (((double) mHeight) / 21.5) / 8 * 2+tp_white.getWidth (),tp_white.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (btp,(int) (((double) mHeight) / 21.5) / 8 * 2+tp_white.getWidth (),tp_white.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (btp,(int) (((double) mHeight) / 21.5) / 8 * 2+tp_black.getWidth (),tp_black.getWidth ()/6,null);


                //写字
                Paint mu_black =new Paint ();
                mu_black.setColor (Color.BLACK);
                mu_black.setAntiAlias (true);
                mu_black.setTextSize (mHeight/27);
                mu_black.setTypeface (typeface);
                Paint mu_white =new Paint ();
                mu_white.setColor (Color.WHITE);
                mu_white.setAntiAlias (true);
                mu_white.setTextSize (mHeight/27);
                mu_white.setTypeface (typeface);

                // Name from 178 + 33 = 211, an 11 px gap after the avatar. Trailing space is 233 -
                // 211 = 22 px. The baseline is (int)(89 / 1.1) = 80.
                reCanvas.drawText (mName,tp_black.getWidth ()*2+tp_black.getWidth ()/8*3,(int)(tp_black.getWidth ()/1.1),mu_black);
                reCanvas_black.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_white);
                reCanvas_yellow.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_white);
                reCanvas_yellow.drawText (mName,tp_black.getWidth ()*2+tp_black.getWidth ()/8*3,(int)(tp_black.getWidth ()/1.1),mu_black);

                resultBitmap = mTestBitmap;

            } else if( 51<=(mHeight-mWidth)&&(mHeight-mWidth)<=150){// 方式2

                // Only differences of 81..149 reach this branch. Its sizes are the same as the
                // branch before it.
                TextPaint textPaint_tj=new TextPaint ();
                textPaint_tj.setTextSize (mHeight/27);
                textPaint_tj.setTypeface (typeface);
                num = (int) Double.valueOf (String.valueOf (textPaint_tj.measureText (mName))).doubleValue ();
                mGrounp=0.12;
                reduce =(int)(((double)mHeight)/ 21.5*2)+(int)(((double)mHeight)/ 21.5)/8*5;//添加到文字两边的总图片的宽度

                //拼图结果
                mTestBitmap = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);

                mTestBitmap.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlack = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlack.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlue = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlue.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapYellow = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapYellow.eraseColor (Color.parseColor ("#FF0000"));


                //画笔
                Canvas reCanvas = new Canvas (mTestBitmap);
                Canvas reCanvas_black = new Canvas (mMTestBitmapBlack);
                new Canvas (mMTestBitmapBlue);
                Canvas reCanvas_yellow = new Canvas (mMTestBitmapYellow);
                Paint paint = new Paint ();
                paint.setColor (Color.WHITE);
                paint.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_black = new Paint ();
                paint_black.setColor (Color.BLACK);
                paint_black.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_blue = new Paint ();

                paint_blue.setColor (Color.parseColor ("#3490E9"));
                paint_blue.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_yellow = new Paint ();

                paint_yellow.setColor (Color.parseColor ("#F8E71C"));
                paint_yellow.setStrokeWidth ((int)(mHeight *mGrounp));
                reCanvas.drawLine ( 0,  0,  reduce+num,  0, paint);
                //黑色框框的画笔
                reCanvas_black.drawLine ( 0,  0,  reduce+num,  0, paint_black);
                reCanvas_yellow.drawLine ( 0,  0,  reduce+num,  0, paint_blue);
                reCanvas_yellow.drawLine ( 0,  0,  reduce+num,  0, paint_yellow);

                mWhiteTotal =reduce+num;


                Bitmap tp_white = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_white);
                int white_width = tp_white.getWidth ();
                int white_height = tp_white.getHeight ();
                Matrix matrix_white = new Matrix ();
                matrix_white.postScale (((float) ((int) (((double) mHeight) / 21.5))) / white_width, ((float) ((int) (((double) mHeight) / 21.5))) / white_height); // 长和宽放大缩小的比例
                tp_white = Bitmap.createBitmap (tp_white, 0, 0, white_width, white_height, matrix_white, true);

                Bitmap tp_black = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_black);
                int black_width = tp_black.getWidth ();
                int black_height = tp_black.getHeight ();
                Matrix matrix_black = new Matrix ();
                matrix_black.postScale (((float)((int)(((double)mHeight)/ 21.5)))/ black_width, ((float)((int)(((double)mHeight)/ 21.5)))/ black_height); // 长和宽放大缩小的比例
                tp_black = Bitmap.createBitmap (tp_black, 0, 0, black_width, black_height, matrix_black, true);

                // Both icons are scaled to the same square, so their widths agree and either can
                // serve for positions.
                reCanvas.drawBitmap (tp_black,tp_black.getWidth ()/8,tp_white.getWidth ()/6,null);//黑色小箭头
                reCanvas_black.drawBitmap (tp_white,tp_white.getWidth ()/8,tp_white.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (tp_white,tp_black.getWidth ()/8,tp_white.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (tp_black,tp_white.getWidth ()/8,tp_white.getWidth ()/6,null);

                //圆形头像
                btp=toRoundBitmap (btp);
                int user_icon_width = btp.getWidth ();
                int user_icon_height = btp.getHeight ();
                Matrix user_icon_matrix = new Matrix ();
                user_icon_matrix.postScale (((float)((int)(((double)mHeight)/ 21.5)))/ user_icon_width, ((float)((int)(((double)mHeight)/ 21.5)))/ user_icon_height); // 长和宽放大缩小的比例
                btp = Bitmap.createBitmap (btp, 0, 0, user_icon_width, user_icon_height, user_icon_matrix, true);

                reCanvas.drawBitmap (btp,(int) (((double) mHeight) / 21.5) / 8 * 2+tp_black.getWidth (),tp_black.getWidth ()/6,null);
                reCanvas_black.drawBitmap (btp,(int) (((double) mHeight) / 21.5) / 8 * 2+tp_white.getWidth (),tp_white.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (btp,(int) (((double) mHeight) / 21.5) / 8 * 2+tp_white.getWidth (),tp_white.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (btp,(int) (((double) mHeight) / 21.5) / 8 * 2+tp_black.getWidth (),tp_black.getWidth ()/6,null);


                //写字
                Paint mu_black =new Paint ();
                mu_black.setColor (Color.BLACK);
                mu_black.setAntiAlias (true);
                mu_black.setTextSize (mHeight/27);
                mu_black.setTypeface (typeface);
                Paint mu_white =new Paint ();
                mu_white.setColor (Color.WHITE);
                mu_white.setAntiAlias (true);
                mu_white.setTextSize (mHeight/27);
                mu_white.setTypeface (typeface);

                reCanvas.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_black);
                reCanvas_black.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_white);
                reCanvas_yellow.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_white);
                reCanvas_yellow.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_black);

                resultBitmap = mTestBitmap;

            }
            else if( 301<=(mWidth-mHeight)&&(mWidth-mHeight)<450  ){// 方式3

                // Wide by 301..449. Sizes come from mHeight / 10, e.g. 720 gives a 72 px icon and
                // an 86 px strip.
                TextPaint textPaint_tj=new TextPaint ();
                textPaint_tj.setTextSize (mHeight/15);
                textPaint_tj.setTypeface (typeface);
                num = (int) Double.valueOf (String.valueOf (textPaint_tj.measureText (mName))).doubleValue ();
                mGrounp=0.24;
                // Division runs left to right and truncates at each step. For 720: 72 * 2 + 72 / 8
                // * 4 = 144 + 36 = 180.
                reduce =mHeight/10*2+mHeight/10/8*4;//添加到文字两边的总图片的宽度

                //拼图结果
                mTestBitmap = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);

                mTestBitmap.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlack = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlack.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlue = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlue.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapYellow = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapYellow.eraseColor (Color.parseColor ("#FF0000"));


                //画笔
                Canvas reCanvas = new Canvas (mTestBitmap);
                Canvas reCanvas_black = new Canvas (mMTestBitmapBlack);
                new Canvas (mMTestBitmapBlue);
                Canvas reCanvas_yellow = new Canvas (mMTestBitmapYellow);
                Paint paint = new Paint ();
                paint.setColor (Color.WHITE);
                paint.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_black = new Paint ();
                paint_black.setColor (Color.BLACK);
                paint_black.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_blue = new Paint ();

                paint_blue.setColor (Color.parseColor ("#3490E9"));
                paint_blue.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_yellow = new Paint ();

                paint_yellow.setColor (Color.parseColor ("#F8E71C"));
                paint_yellow.setStrokeWidth ((int)(mHeight *mGrounp));
                reCanvas.drawLine ( 0,  0,  reduce+num,  0, paint);
                //黑色框框的画笔
                reCanvas_black.drawLine ( 0,  0,  reduce+num,  0, paint_black);
                reCanvas_yellow.drawLine ( 0,  0,  reduce+num,  0, paint_blue);
                reCanvas_yellow.drawLine ( 0,  0,  reduce+num,  0, paint_yellow);

                mWhiteTotal =reduce+num;



                Bitmap white_bitmap = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_white);

                int white_width = white_bitmap.getWidth ();
                int white_height = white_bitmap.getHeight ();
                Matrix white_matrix = new Matrix ();
                white_matrix.postScale (((float)(mHeight/10))/ white_width, ((float)(mHeight/10))/ white_height); // 长和宽放大缩小的比例
                white_bitmap = Bitmap.createBitmap (white_bitmap, 0, 0, white_width, white_height, white_matrix, true);

                Bitmap black_bitmap = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_black);
                int black_width = black_bitmap.getWidth ();
                int black_height = black_bitmap.getHeight ();
                Matrix black_matrix = new Matrix ();
                black_matrix.postScale (((float)(mHeight/10))/ black_width, ((float)(mHeight/10))/ black_height); // 长和宽放大缩小的比例
                black_bitmap = Bitmap.createBitmap (black_bitmap, 0, 0, black_width, black_height, black_matrix, true);

                // The y offset is a tenth of the icon here. For 720: y 7..79, inside the 86 px
                // strip.
                reCanvas.drawBitmap (black_bitmap,black_bitmap.getWidth ()/8,black_bitmap.getWidth ()/10,null);//黑色小箭头
                reCanvas_black.drawBitmap (white_bitmap,white_bitmap.getWidth ()/8,white_bitmap.getWidth ()/10,null);
                reCanvas_yellow.drawBitmap (white_bitmap,white_bitmap.getWidth ()/8,white_bitmap.getWidth ()/10,null);
                reCanvas_yellow.drawBitmap (black_bitmap,black_bitmap.getWidth ()/8,black_bitmap.getWidth ()/10,null);



                //圆形头像

                btp=toRoundBitmap (btp);
                int user_icon_width = btp.getWidth ();
                int user_icon_height = btp.getHeight ();
                Matrix user_icon_matrix = new Matrix ();
                user_icon_matrix.postScale (((float)(mHeight/10))/ user_icon_width, ((float)(mHeight/10))/ user_icon_height); // 长和宽放大缩小的比例
                btp = Bitmap.createBitmap (btp, 0, 0, user_icon_width, user_icon_height, user_icon_matrix, true);

                // mHeight / 10 / 8 truncates before doubling. For 1080 this is 13 * 2 = 26, not
                // 27.
                reCanvas.drawBitmap (btp,mHeight/10/8*2+black_bitmap.getWidth (),black_bitmap.getWidth ()/10,null);
                reCanvas_black.drawBitmap (btp,mHeight/10/8*2+white_bitmap.getWidth (),white_bitmap.getWidth ()/10,null);
                reCanvas_yellow.drawBitmap (btp,mHeight/10/8*2+white_bitmap.getWidth (),white_bitmap.getWidth ()/10,null);
                reCanvas_yellow.drawBitmap (btp,mHeight/10/8*2+black_bitmap.getWidth (),black_bitmap.getWidth ()/10,null);

                //写字
                Paint mu_black =new Paint ();
                mu_black.setColor (Color.BLACK);
                mu_black.setAntiAlias (true);
                mu_black.setTextSize (mHeight/15);
                mu_black.setTypeface (typeface);
                Paint mu_white =new Paint ();
                mu_white.setColor (Color.WHITE);
                mu_white.setAntiAlias (true);
                mu_white.setTextSize (mHeight/15);
                mu_white.setTypeface (typeface);

                // The name starts at 2 icons plus 3 eighths, one eighth short of reduce, so only
                // icon / 8 is left after it.
                reCanvas.drawText (mName,black_bitmap.getWidth ()*2+black_bitmap.getWidth ()/8*3,(int)(black_bitmap.getWidth ()/1.2),mu_black);
                reCanvas_black.drawText (mName,white_bitmap.getWidth ()*2+white_bitmap.getWidth ()/8*3,(int)(white_bitmap.getWidth ()/1.2),mu_white);
                reCanvas_yellow.drawText (mName,white_bitmap.getWidth ()*2+white_bitmap.getWidth ()/8*3,(int)(white_bitmap.getWidth ()/1.2),mu_white);
                reCanvas_yellow.drawText (mName,black_bitmap.getWidth ()*2+black_bitmap.getWidth ()/8*3,(int)(black_bitmap.getWidth ()/1.2),mu_black);

                resultBitmap = mTestBitmap;

            }else if((mWidth-mHeight)>=450){

                //根据图片的宽高比例来设置画笔的粗细
                mGrounp=0.24;

                // Wide by 450 or more. Sizing is identical to the 301..449 branch. For 1080: icon
                // 108, strip (int)259.2 / 2 = 129, text 72.
                TextPaint textPaint_tj=new TextPaint ();
                textPaint_tj.setTextSize (mHeight/15);
                textPaint_tj.setTypeface (typeface);
                num = (int) Double.valueOf (String.valueOf (textPaint_tj.measureText (mName))).doubleValue ();
                // For 1080: 216 + 13 * 4 = 268. The name starts at 216 + 39 = 255, leaving 13 px
                // after it.
                reduce =(mHeight/10*2+mHeight/10/8*4);//添加到文字两边的总图片的宽度
                //拼图结果
                mTestBitmap = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);

                mTestBitmap.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlack = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlack.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlue = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlue.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapYellow = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapYellow.eraseColor (Color.parseColor ("#FF0000"));


                //画笔
                Canvas reCanvas = new Canvas (mTestBitmap);
                Canvas reCanvas_black = new Canvas (mMTestBitmapBlack);
                new Canvas (mMTestBitmapBlue);
                Canvas reCanvas_yellow = new Canvas (mMTestBitmapYellow);
                Paint paint = new Paint ();
                paint.setColor (Color.WHITE);
                paint.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_black = new Paint ();
                paint_black.setColor (Color.BLACK);
                paint_black.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_blue = new Paint ();

                paint_blue.setColor (Color.parseColor ("#3490E9"));
                paint_blue.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_yellow = new Paint ();

                paint_yellow.setColor (Color.parseColor ("#F8E71C"));
                paint_yellow.setStrokeWidth ((int)(mHeight *mGrounp));
                reCanvas.drawLine ( 0,  0,  reduce+num,  0, paint);
                //黑色框框的画笔
                reCanvas_black.drawLine ( 0,  0,  reduce+num,  0, paint_black);
                reCanvas_yellow.drawLine ( 0,  0,  reduce+num,  0, paint_blue);
                reCanvas_yellow.drawLine ( 0,  0,  reduce+num,  0, paint_yellow);
                mWhiteTotal =reduce+num;



                Bitmap white_bitmap = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_white);
                int white_width = white_bitmap.getWidth ();
                int white_height = white_bitmap.getHeight ();
                Matrix white_matrix = new Matrix ();
                white_matrix.postScale (((float)(mHeight/10))/ white_width, ((float)(mHeight/10))/ white_height); // 长和宽放大缩小的比例
                white_bitmap = Bitmap.createBitmap (white_bitmap, 0, 0, white_width, white_height, white_matrix, true);

                Bitmap black_bitmap = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_black);
                int black_width = black_bitmap.getWidth ();
                int black_height = black_bitmap.getHeight ();
                Matrix black_matrix = new Matrix ();
                black_matrix.postScale (((float)(mHeight/10))/ black_width, ((float)(mHeight/10))/ black_height); // 长和宽放大缩小的比例
                black_bitmap = Bitmap.createBitmap (black_bitmap, 0, 0, black_width, black_height, black_matrix, true);

                // For 1080: x 13, y 10..118, inside the 129 px strip.
                reCanvas.drawBitmap (black_bitmap,black_bitmap.getWidth ()/8,black_bitmap.getWidth ()/10,null);//黑色小箭头
                reCanvas_black.drawBitmap (white_bitmap,white_bitmap.getWidth ()/8,white_bitmap.getWidth ()/10,null);
                reCanvas_yellow.drawBitmap (white_bitmap,white_bitmap.getWidth ()/8,white_bitmap.getWidth ()/10,null);
                reCanvas_yellow.drawBitmap (black_bitmap,black_bitmap.getWidth ()/8,black_bitmap.getWidth ()/10,null);



                //圆形头像
                btp=toRoundBitmap (btp);
                int user_icon_width = btp.getWidth ();
                int user_icon_height = btp.getHeight ();
                Matrix user_icon_matrix = new Matrix ();
                user_icon_matrix.postScale (((float)(mHeight/10))/ user_icon_width, ((float)(mHeight/10))/ user_icon_height); // 长和宽放大缩小的比例
                btp = Bitmap.createBitmap (btp, 0, 0, user_icon_width, user_icon_height, user_icon_matrix, true);

                reCanvas.drawBitmap (btp,mHeight/10/8*2+black_bitmap.getWidth (),black_bitmap.getWidth ()/10,null);
                reCanvas_black.drawBitmap (btp,mHeight/10/8*2+white_bitmap.getWidth (),white_bitmap.getWidth ()/10,null);
                reCanvas_yellow.drawBitmap (btp,mHeight/10/8*2+white_bitmap.getWidth (),white_bitmap.getWidth ()/10,null);
                reCanvas_yellow.drawBitmap (btp,mHeight/10/8*2+black_bitmap.getWidth (),black_bitmap.getWidth ()/10,null);


                //写字
                Paint mu_black =new Paint ();
                mu_black.setColor (Color.BLACK);
                mu_black.setAntiAlias (true);
                mu_black.setTextSize (mHeight/15);
                mu_black.setTypeface (typeface);
                Paint mu_white =new Paint ();
                mu_white.setColor (Color.WHITE);
                mu_white.setAntiAlias (true);
                mu_white.setTextSize (mHeight/15);
                mu_white.setTypeface (typeface);

                reCanvas.drawText (mName,black_bitmap.getWidth ()*2+black_bitmap.getWidth ()/8*3,(int)(black_bitmap.getWidth ()/1.2),mu_black);
                reCanvas_black.drawText (mName,white_bitmap.getWidth ()*2+white_bitmap.getWidth ()/8*3,(int)(white_bitmap.getWidth ()/1.2),mu_white);
                reCanvas_yellow.drawText (mName,white_bitmap.getWidth ()*2+white_bitmap.getWidth ()/8*3,(int)(white_bitmap.getWidth ()/1.2),mu_white);
                reCanvas_yellow.drawText (mName,black_bitmap.getWidth ()*2+black_bitmap.getWidth ()/8*3,(int)(black_bitmap.getWidth ()/1.2),mu_black);

                resultBitmap = mTestBitmap;

            } else if(51<=(mWidth-mHeight)&&(mWidth-mHeight)<=300){// 方式5
                //根据图片的宽高比例来设置画笔的粗细
                mGrounp=0.17;

                // Only widths 81..300 px over the height reach this branch. The 51..80 range was
                // taken as square.
                TextPaint textPaint_tj=new TextPaint ();
                textPaint_tj.setTextSize (mHeight/20);
                textPaint_tj.setTypeface (typeface);
                num = (int) Double.valueOf (String.valueOf (textPaint_tj.measureText (mName))).doubleValue ();
                // For 1080: icon 72, reduce = 144 + 9 * 5 = 189, strip (int)183.6 / 2 = 91.
                reduce = mHeight/15*2+mHeight/15/8*5;//添加到文字两边的总图片的宽度
                //拼图结果
                mTestBitmap = Bitmap.createBitmap ((int) (reduce+num), (int) (mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);

                mTestBitmap.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlack = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlack.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlue = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlue.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapYellow = Bitmap.createBitmap ((int)(reduce+num), (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapYellow.eraseColor (Color.parseColor ("#FF0000"));


                //画笔
                Canvas reCanvas = new Canvas (mTestBitmap);
                Canvas reCanvas_black = new Canvas (mMTestBitmapBlack);
                new Canvas (mMTestBitmapBlue);
                Canvas reCanvas_yellow = new Canvas (mMTestBitmapYellow);
                Paint paint = new Paint ();
                paint.setColor (Color.WHITE);
                paint.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_black = new Paint ();
                paint_black.setColor (Color.BLACK);
                paint_black.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_blue = new Paint ();

                paint_blue.setColor (Color.parseColor ("#3490E9"));
                paint_blue.setStrokeWidth ((int)(mHeight *mGrounp));
                Paint paint_yellow = new Paint ();

                paint_yellow.setColor (Color.parseColor ("#F8E71C"));
                paint_yellow.setStrokeWidth ((int)(mHeight *mGrounp));
                reCanvas.drawLine ( 0,  0,  reduce+num,  0, paint);
                //黑色框框的画笔
                reCanvas_black.drawLine ( 0,  0,  reduce+num,  0, paint_black);
                reCanvas_yellow.drawLine ( 0,  0,  reduce+num,  0, paint_blue);
                reCanvas_yellow.drawLine ( 0,  0,  reduce+num,  0, paint_yellow);
                mWhiteTotal =reduce+num;

                Bitmap tp_white = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_white);
                int white_width = tp_white.getWidth ();
                int white_height = tp_white.getHeight ();
                Matrix matrix_white = new Matrix ();
                matrix_white.postScale (((float)(mHeight/15))/ white_width, ((float)(mHeight/15))/ white_height); // 长和宽放大缩小的比例
                tp_white = Bitmap.createBitmap (tp_white, 0, 0, white_width, white_height, matrix_white, true);

                Bitmap tp_black = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_black);
                int black_width = tp_black.getWidth ();
                int black_height = tp_black.getHeight ();
                Matrix matrix_black = new Matrix ();
                matrix_black.postScale (((float)(mHeight/15))/ black_width, ((float)(mHeight/15))/ black_height); // 长和宽放大缩小的比例
                tp_black = Bitmap.createBitmap (tp_black, 0, 0, black_width, black_height, matrix_black, true);


                // Here both offsets are an eighth. For 1080: x 9, y 9..81, inside the 91 px strip.
                reCanvas.drawBitmap (tp_black,tp_black.getWidth ()/8,tp_black.getWidth ()/8,null);//黑色小箭头
                reCanvas_black.drawBitmap (tp_white,tp_white.getWidth ()/8,tp_white.getWidth ()/8,null);
                reCanvas_yellow.drawBitmap (tp_white,tp_white.getWidth ()/8,tp_white.getWidth ()/8,null);
                reCanvas_yellow.drawBitmap (tp_black,tp_black.getWidth ()/8,tp_black.getWidth ()/8,null);



                //圆形头像
                btp=toRoundBitmap (btp);
                int user_icon_width = btp.getWidth ();
                int user_icon_height = btp.getHeight ();
                Matrix user_icon_matrix = new Matrix ();
                user_icon_matrix.postScale (((float)(mHeight/15))/ user_icon_width, ((float)(mHeight/15))/ user_icon_height); // 长和宽放大缩小的比例
                btp = Bitmap.createBitmap (btp, 0, 0, user_icon_width, user_icon_height, user_icon_matrix, true);


                reCanvas.drawBitmap (btp,mHeight/15/8*2+tp_black.getWidth (),tp_black.getWidth ()/8,null);
                reCanvas_black.drawBitmap (btp,mHeight/15/8*2+tp_white.getWidth (),tp_white.getWidth ()/8,null);
                reCanvas_yellow.drawBitmap (btp,mHeight/15/8*2+tp_white.getWidth (),tp_white.getWidth ()/8,null);
                reCanvas_yellow.drawBitmap (btp,mHeight/15/8*2+tp_black.getWidth (),tp_black.getWidth ()/8,null);




                //写名字
                Paint mu_black =new Paint ();
                mu_black.setColor (Color.BLACK);
                mu_black.setAntiAlias (true);
                mu_black.setTextSize (mHeight/20);
                mu_black.setTypeface (typeface);
                Paint mu_white =new Paint ();
                mu_white.setColor (Color.WHITE);
                mu_white.setAntiAlias (true);
                mu_white.setTextSize (mHeight/20);
                mu_white.setTypeface (typeface);



                // Both icons share one size, so mixing their widths gives the same position: 144 +
                // 27 = 171, baseline 65 for 1080.
                reCanvas.drawText (mName,tp_white.getWidth ()*2+tp_black.getWidth ()/8*3,(int)(tp_black.getWidth ()/1.1),mu_black);
                reCanvas_black.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_white);
                reCanvas_yellow.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_white);
                reCanvas_yellow.drawText (mName,tp_white.getWidth ()*2+tp_black.getWidth ()/8*3,(int)(tp_black.getWidth ()/1.1),mu_black);

                resultBitmap = mTestBitmap;

            }


        }catch (Exception e ){
            // Any Exception in the try, such as a failed decode, a null name or a zero bitmap
            // size, ends here and yields null. An OutOfMemoryError outside the first decode is an
            // Error and is not caught.
            e.printStackTrace ();
            return null;
        }
        // Returns the decoded source image, not a strip. The strips are only reachable through the
        // fields.
        return mBitmap;
    }
}
