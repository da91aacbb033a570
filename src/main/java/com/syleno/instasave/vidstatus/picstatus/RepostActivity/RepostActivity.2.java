package com.syleno.instasave.vidstatus.picstatus.RepostActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.core.content.FileProvider;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.common.MyView.TextView.JumpingBeans;
import com.syleno.instasave.vidstatus.picstatus.ffmpeg.FFmpegUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Screen for reposting a saved item with an optional corner logo. The logo is previewed over a
 * still image, then burned into the file with FFmpeg when OK is pressed.
 */
@SuppressLint({"WrongConstant", "ResourceType"})
public class RepostActivity extends Activity {

    private Bitmap mBitmap;

    /**
     * 下面是video 需要用到的变量
     */
    private VideoView mVideo;
    private ImageView mVideoImg;
    private TextView mVideoPreparing;
    private TextView mVideoCompositing;
    public static ImageButton mRepost;
    private ImageButton mPlayer;
    private ImageButton mClose;
    private RadioButton mNulleBack;
    private RadioButton mLeftTop;
    private RadioButton mLeftBottom;
    private RadioButton mRightTop;
    private RadioButton mRightBottom;
    private ImageView mColor1;
    private ImageView mColor2;
    private ImageView mColor3;
    private ImageView mColor4;
    private LinearLayout mLlColor1;
    private LinearLayout mLlColor2;
    private LinearLayout mLlColor3;
    private LinearLayout mLlColor4;
    private ImageView mRepostBackgrounp;
    private RelativeLayout mRlRepost;
    private RelativeLayout mRlVideoRepost;
    private FrameLayout mBtNotShow;
    private ImageView mIvRepost;
    private FrameLayout mBtOK;
    private ImageView mIvTest;

    // Used as the canvas size of the preview overlay and as the base of the FFmpeg offsets. They
    // must be in the same pixel units as the saved logo PNG for the offsets to land in a corner.
    private int mWidth , mHeight;

    private Bitmap resultBitmap;
    private Bitmap mFillet;
    private Bitmap videoBitmap;
    private Bitmap mTestBitmap;
    private Bitmap mMTestBitmapBlue;
    private Bitmap mMTestBitmapBlack;
    private Bitmap mMTestBitmapYellow;
    private Bitmap repostBitmap;
    // Logo position code, read by the OK and repost handlers: 0 no logo, 1 left bottom, 2 left
    // top, 3 right bottom, 4 right top. It starts at 1, so left bottom is assumed until a radio is
    // clicked.
    private int mResult = 1;

    // True while the colour swatches are hidden. The swatch button toggles it, and picking a
    // colour resets it to true.
    private boolean colorFlag = true;

    private JumpingBeans jumpingBeans1;
    private JumpingBeans jumpingBeans2;

    private String userContent;
    private String mName;
    private String mImgPath;
    private String mVideoWitheRepost;
    private String mRete;
    private String mSavePath;
    private ImageView mWhiteBack;

    private void videoInitData() {

        mColor1.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                mWhiteBack.setImageDrawable(getResources().getDrawable(R.mipmap.btn_repost_color_white));
                // Only the source for the next corner click changes here. A logo already built
                // keeps its old colour until a corner radio is clicked again.
                resultBitmap = mTestBitmap;
                mLlColor1.setVisibility(View.GONE);
                mLlColor2.setVisibility(View.GONE);
                mLlColor3.setVisibility(View.GONE);
                mLlColor4.setVisibility(View.GONE);
                colorFlag = true;
                colorBackgrounp();
            }
        });
        mColor2.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                mWhiteBack.setImageDrawable(getResources().getDrawable(R.mipmap.btn_repost_color_black));
                resultBitmap = mMTestBitmapBlack;
                mLlColor1.setVisibility(View.GONE);
                mLlColor2.setVisibility(View.GONE);
                mLlColor3.setVisibility(View.GONE);
                mLlColor4.setVisibility(View.GONE);
                colorFlag = true;
                colorBackgrounp();
            }
        });
        mColor3.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                mWhiteBack.setImageDrawable(getResources().getDrawable(R.mipmap.btn_repost_color_blue));
                resultBitmap = mMTestBitmapBlue;
                mLlColor1.setVisibility(View.GONE);
                mLlColor2.setVisibility(View.GONE);
                mLlColor3.setVisibility(View.GONE);
                mLlColor4.setVisibility(View.GONE);
                colorFlag = true;
                colorBackgrounp();
            }
        });
        mColor4.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                mWhiteBack.setImageDrawable(getResources().getDrawable(R.mipmap.btn_repost_color_yellow));
                resultBitmap = mMTestBitmapYellow;
                mLlColor1.setVisibility(View.GONE);
                mLlColor2.setVisibility(View.GONE);
                mLlColor3.setVisibility(View.GONE);
                mLlColor4.setVisibility(View.GONE);
                colorFlag = true;
                colorBackgrounp();
            }
        });
        mWhiteBack.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                if (colorFlag) {
                    // Constant states are compared, so the swatch matching the current colour
                    // stays hidden and only the other three are offered.
                    if (!mWhiteBack.getDrawable().getConstantState().equals(mColor1.getDrawable().getConstantState())) {
                        mLlColor1.setVisibility(View.VISIBLE);
                    }
                    if (!mWhiteBack.getDrawable().getConstantState().equals(mColor2.getDrawable().getConstantState())) {
                        mLlColor2.setVisibility(View.VISIBLE);
                    }
                    if (!mWhiteBack.getDrawable().getConstantState().equals(mColor3.getDrawable().getConstantState())) {
                        mLlColor3.setVisibility(View.VISIBLE);
                    }
                    if (!mWhiteBack.getDrawable().getConstantState().equals(mColor4.getDrawable().getConstantState())) {
                        mLlColor4.setVisibility(View.VISIBLE);
                    }
                    colorFlag = false;
                } else {
                    mLlColor1.setVisibility(View.GONE);
                    mLlColor2.setVisibility(View.GONE);
                    mLlColor3.setVisibility(View.GONE);
                    mLlColor4.setVisibility(View.GONE);
                    colorFlag = true;
                }
            }
        });

        mRepost.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                try {

                    File file = new File(MainActivity.mFilesDir, "showInfo.txt");
                    String status = null;
                    // A missing or empty file means the hint dialog is still shown.
                    if (file.exists() && file.length() > 0) {
                        BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        status = bufReader.readLine();
                    }
                    
                    // The not-show handler writes "notShow" with no line break, so readLine
                    // returns exactly that string.
                    if ("notShow".equals(status)) {
                        mBtOK.performClick();// 不提示了
                    } else {
                        //RePost 另一个界面
                        mRlRepost.setVisibility(View.VISIBLE);
                        AnimationSet animationSet = new AnimationSet(true);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                        alphaAnimation.setDuration(250);
                        animationSet.addAnimation(alphaAnimation);
                        mRlRepost.startAnimation(animationSet);
                        // With no logo the dialog previews videoBitmap; otherwise it previews the
                        // last merged result.
                        if (mResult == 0){
                            mIvRepost.setImageBitmap(videoBitmap);
                        }else {
                            mIvRepost.setImageBitmap(repostBitmap);
                        }
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBtNotShow.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                try {
                    FileOutputStream fos = new FileOutputStream(new File(MainActivity.mFilesDir, "showInfo.txt"));
                    // Overwrites the file rather than appending, so the first line stays exactly
                    // "notShow".
                    fos.write("notShow".getBytes());
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mBtOK.performClick();
            }
        });
        //底下这个是点击右下角
        mRightBottom.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                try {
                    //mResult=3 是点击右下角
                    mResult = 3;
                    if (mBitmap == null) {
                        // copy(..., true) gives a mutable ARGB_8888 bitmap. If the path cannot be
                        // decoded, decodeFile returns null, the copy throws, and the catch closes
                        // the activity. The decode runs once and is reused for all corners.
                        mBitmap = BitmapFactory.decodeFile(mImgPath).copy(Bitmap.Config.ARGB_8888, true);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        BitmapFactory.decodeFile(mImgPath, options);
                    }
                    //用背景颜色的 bitmap 通过fillet方法做出圆角的logo
                    mFillet = fillet(resultBitmap, 6, 1);
                    //然后把处理好的bitmap mFillet ， 放到右下角
                    repostBitmap = mergeBitmapRightBottom(mBitmap, mFillet);
                    // Merges the same logo onto a blank transparent bitmap the size of mWidth by
                    // mHeight, so mIvTest shows the logo alone in its corner.
                    mIvTest.setImageBitmap(mergeBitmapRightBottom(Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444), mFillet));

                    mVideoImg.setImageBitmap(repostBitmap);

                } catch (Exception e) {
                    finish();
                }
            }
        });
        mRightTop.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                try {
                    //把mResult 改成 4 是点击右上角
                    mResult = 4;
                    if (mBitmap == null) {
                        mBitmap = BitmapFactory.decodeFile(mImgPath).copy(Bitmap.Config.ARGB_8888, true);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        BitmapFactory.decodeFile(mImgPath, options);
                    }
                    mFillet = fillet(resultBitmap, 6,  3);
                    repostBitmap = mergeBitmapRightTop(mBitmap, mFillet);
                    mIvTest.setImageBitmap(mergeBitmapRightTop(Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444), mFillet));

                    mVideoImg.setImageBitmap(repostBitmap);

                } catch (Exception e) {
                    finish();
                }
            }
        });
        mLeftBottom.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                try {
                    //把mResult 改成 1 是点击左下角
                    mResult = 1;
                    if (mBitmap == null) {
                        mBitmap = BitmapFactory.decodeFile(mImgPath).copy(Bitmap.Config.ARGB_8888, true);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        BitmapFactory.decodeFile(mImgPath, options);
                    }
                    mFillet = fillet(resultBitmap, 6, 2);
                    repostBitmap = mergeBitmapLeftBottom(mBitmap, mFillet);

                    mIvTest.setImageBitmap(mergeBitmapLeftBottom(Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444), mFillet));
                    mVideoImg.setImageBitmap(repostBitmap);
                } catch (Exception e) {
                    finish();
                }
            }
        });
        mLeftTop.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                try {
                    //这里改成2 是点击左上角
                    mResult = 2;

                    if (mBitmap == null) {
                        mBitmap = BitmapFactory.decodeFile(mImgPath).copy(Bitmap.Config.ARGB_8888, true);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        BitmapFactory.decodeFile(mImgPath, options);
                    }
                    //这里是一样的 只不过处理bitmap时用了样式4
                    mFillet = fillet(resultBitmap, 6,  4);
                    repostBitmap = mergeBitmapLeftTop(mBitmap, mFillet);
                    mIvTest.setImageBitmap(mergeBitmapLeftTop(Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444), mFillet));

                    mVideoImg.setImageBitmap(repostBitmap);

                } catch (Exception e) {
                    finish();
                }
            }
        });
        mNulleBack.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                try {
                    //这个0 是不去加logo  在去点击了不添加logo的radio的时候
                    mResult = 0;
                    mIvTest.setImageBitmap(null);
                    // If no corner was ever chosen, mBitmap is still null and the preview is
                    // cleared.
                    mVideoImg.setImageBitmap(mBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {

                finish();
            }
        });

        mRepostBackgrounp.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                //Repost的页面消失
                mRlRepost.setVisibility(View.GONE);
                
                AnimationSet animationSet = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(250);
                animationSet.addAnimation(alphaAnimation);
                mRlRepost.startAnimation(animationSet);
            }
        });

        mBtOK.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                try {
                    mRlRepost.setVisibility(View.GONE);
                    // Code 0 shares the original file untouched and skips FFmpeg.
                    if (mResult == 0) {//不加logo时直接分享原文件
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                        // 如果userContent是空的 那么 clip的数据是#repost @.....
                        //否则后面再加上userContent
                        if (userContent == null) {
                            // Without userContent the caption ends after the credit line. With it,
                            // a dotted separator line and the user text follow. Both branches
                            // below build the same text.
                            ClipData clipData = ClipData.newPlainText("Label", "#Repost @" + mName + "\n" + "Made by @Image.Downloader" + "\n");
                            clip.setPrimaryClip(clipData);
                        } else {
                            ClipData clipData = ClipData.newPlainText("Label", "#Repost @" + mName + "\n" + "Made by @Image.Downloader" + "\n" + "\u00b7 \u00b7 \u00b7 \u00b7" + "\n" + userContent);
                            clip.setPrimaryClip(clipData);
                        }

                        // The authority must equal the FileProvider authority declared for this
                        // package, or getUriForFile throws and the catch swallows it.
                        Uri uri = FileProvider.getUriForFile(RepostActivity.this, getPackageName()+ ".fileprovider", new File(mImgPath));

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        // setClassName fixes one target activity, so the chooser only offers that
                        // app. If it is not installed, startActivity throws into the catch below.
                        share.setClassName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity");
                        startActivity(Intent.createChooser(share, "Repost"));

                    } else {
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        if (userContent == null) {
                            ClipData clipData = ClipData.newPlainText("Label", "#Repost @" + mName + "\n" + "Made by @Image.Downloader" + "\n");
                            clip.setPrimaryClip(clipData);
                        } else {
                            ClipData clipData = ClipData.newPlainText("Label", "#Repost @" + mName + "\n" + "Made by @Image.Downloader" + "\n" + "\u00b7 \u00b7 \u00b7 \u00b7" + "\n" + userContent);
                            clip.setPrimaryClip(clipData);
                        }
                        
                        mVideo.setVisibility(View.GONE);
                        mPlayer.setVisibility(View.VISIBLE);
                        mVideoImg.setVisibility(View.VISIBLE);

                        File destDir = new File(Environment.getExternalStorageDirectory() + "/imageDownloaderBitmap");
                        if (!destDir.exists()) {
                            // mkdir creates only the last directory level, and its result is not
                            // checked. If creation fails, the PNG write below fails inside its own
                            // catch.
                            destDir.mkdir();
                        }

                        // The name is the current time in milliseconds, so every OK press writes a
                        // new logo file instead of reusing one.
                        String string2 = System.currentTimeMillis() + ".png";
                        File file = new File(destDir, string2);
                        // This is the same path as file. FFmpeg reads the logo from here, and its
                        // decoded size gives the offsets below.
                        mVideoWitheRepost = Environment.getExternalStorageDirectory() + "/imageDownloaderBitmap" + "/" + string2;
                        try {
                            OutputStream fos = new FileOutputStream(file);
                            // The quality value is ignored for PNG, which is lossless. PNG keeps
                            // the transparency around the rounded logo.
                            mFillet.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mRlVideoRepost.setVisibility(View.VISIBLE);

                        String[] complexCommand = null;
                        if (mResult == 1) {//左下角
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The decode fills options.outHeight. For example, mHeight 1920 with a
                            // 120-pixel-high logo gives y = 1800 at x = 0.
                            BitmapFactory.decodeFile(mVideoWitheRepost, options);
                            // Integer.valueOf throws on a non-numeric mRete. The outer catch then
                            // stops here, after the clipboard has been set and the PNG has been
                            // written.
                            complexCommand = FFmpegUtil.addWaterMark(mImgPath, mVideoWitheRepost, mSavePath, Integer.valueOf(mRete), 0, mHeight - options.outHeight);
                        }
                        if (mResult == 2) {//左上角
                            complexCommand = FFmpegUtil.addWaterMark(mImgPath, mVideoWitheRepost, mSavePath, Integer.valueOf(mRete), 0, 0);
                        }
                        if (mResult == 3) {//右下角
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            BitmapFactory.decodeFile(mVideoWitheRepost, options);
                            // For example, mWidth 1080 and mHeight 1920 with a 300 by 120 logo
                            // place it at (780, 1800).
                            complexCommand = FFmpegUtil.addWaterMark(mImgPath, mVideoWitheRepost, mSavePath, Integer.valueOf(mRete), mWidth - options.outWidth, mHeight - options.outHeight);
                        }
                        if (mResult == 4) {//右上角
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            BitmapFactory.decodeFile(mVideoWitheRepost, options);
                            complexCommand = FFmpegUtil.addWaterMark(mImgPath, mVideoWitheRepost, mSavePath, Integer.valueOf(mRete), mWidth - options.outWidth, 0);
                        }
                        // complexCommand stays null for any mResult outside 1 to 4.
                        executeFFmpegCmd(complexCommand);

                        // These animate the preparing and compositing labels while the command
                        // runs. The references are kept in fields.
                        jumpingBeans1 = JumpingBeans.with(mVideoPreparing)
                                .appendJumpingDots()
                                .makeTextJump(0, mVideoPreparing.getText().toString().length())
                                .setLoopDuration(3000)
                                .setWavePerCharDelay(300)
                                .setAnimatedDutyCycle(0.1f)
                                .setIsWave(true)
                                .build();
                        jumpingBeans2 = JumpingBeans.with(mVideoCompositing)
                                .makeTextJump(0, mVideoCompositing.getText().toString().length())
                                .setLoopDuration(3000)
                                .setWavePerCharDelay(270)
                                .setAnimatedDutyCycle(0.1f)
                                .setIsWave(true)
                                .build();

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

}
