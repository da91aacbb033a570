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
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.ffmpeg.FFmpegCmd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

@SuppressLint({"WrongConstant", "ResourceType"})
public class RepostActivity extends Activity {

    private ImageView mIv;
    private String mImgPath;
    private ImageView mWhiteBack;
    private RadioButton mRightBottom;
    private RadioButton mRightTop;
    private RadioButton mLeftBottom;
    private RadioButton mLeftTop;
    private RadioButton mNulleBack;
    private Bitmap mBitmap, mTestBitmap;
    // This is static, so it outlives this instance and can be reached from other classes.
    public static ImageButton mRepost;
    private LinearLayout mLlColor1;
    private LinearLayout mLlColor2;
    private LinearLayout mLlColor3;
    private LinearLayout mLlColor4;
    private ImageView mColor1;
    private ImageView mColor2;
    private ImageView mColor3;
    private ImageView mColor4;
    private Bitmap mMTestBitmapBlack, mMTestBitmapBlue, mMTestBitmapYellow;
    //标记颜色按钮不可用
    private boolean colorFlag = true;
    private Bitmap resultBitmap;
    private RelativeLayout mRlRepost;
    private ImageView mRepostBackgrounp;
    private ImageView mIvRepost;
    private FrameLayout mBtNotShow;
    private FrameLayout mBtOK;
    private ImageButton mClose;
    private String userContent;
    private String mName;
    private View save;
    private boolean imageSave = false;
    // Overlay position shared by preview, save and share: 0 none, 1 left-bottom, 2 left-top, 3
    // right-bottom, 4 right-top. It starts at 1, so colorBackgrounp() applies left-bottom until
    // the user picks another position.
    private int mResult = 1;
    private Bitmap repostBitmap;

    // A null command is ignored. Begin, progress and end are forwarded to mHandler as messages
    // 101, 102 and 103, with the progress value in arg1.
    private void executeFFmpegCmd(String[] cmd) {
        if (cmd != null) {
            FFmpegCmd.execute(cmd, new FFmpegCmd.OnHandleListener() {
                @Override
                public void onBegin() {
                    mHandler.obtainMessage(101).sendToTarget();
                }

                @Override
                public void onProgress(int progress) {
                    Message msg = mHandler.obtainMessage(102);
                    msg.arg1 = progress;
                    msg.sendToTarget();
                }

                @Override
                public void onEnd(int result) {
                    mHandler.obtainMessage(103).sendToTarget();
                }
            });
        }
    }

    // This selects the left-top overlay, so mResult becomes 2.
    public void colorBackgrounpVideo() {
        try {
            mLeftTop.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        //点击任一颜色 按钮将他们设置GONE
        mColor1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWhiteBack.setImageDrawable(getResources().getDrawable(R.mipmap.btn_repost_color_white));
                // Every colour handler hides the palette, marks it hidden and redraws the current
                // position with the new overlay. imageSave is cleared so the next save writes a
                // fresh file.
                resultBitmap = mTestBitmap;
                mLlColor1.setVisibility(View.GONE);
                mLlColor2.setVisibility(View.GONE);
                mLlColor3.setVisibility(View.GONE);
                mLlColor4.setVisibility(View.GONE);
                colorFlag = true;
                colorBackgrounp();
                // colorBackgrounp() performs a position click, which itself clears imageSave. This
                // line repeats that.
                imageSave = false;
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
                imageSave = false;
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
                imageSave = false;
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
                imageSave = false;
            }
        });

        //4种位置
        mLeftBottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    mResult = 1;
                    // Any position change invalidates the last save, so the save button writes
                    // again instead of only showing the toast.
                    imageSave = false;
                    if (mBitmap == null) {
                        // mBitmap is decoded only once, on the first position click, as a mutable
                        // ARGB_8888 copy. If the file cannot be decoded, decodeFile returns null,
                        // copy() throws, and the catch below closes the activity.
                        mBitmap = BitmapFactory.decodeFile(mImgPath).copy(Bitmap.Config.ARGB_8888, true);
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        BitmapFactory.decodeFile(mImgPath, opt);
                    }
                    // Each position passes its own third argument to fillet(). Keep each pair
                    // matched to its merge call when adding or moving a position.
                    repostBitmap = mergeBitmapLeftBottom(mBitmap, fillet(resultBitmap, 6, 2));
                    mIv.setImageBitmap(repostBitmap);
                } catch (Exception e) {
                    finish();
                }
            }
        });


        mLeftTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    mResult = 2;
                    imageSave = false;
                    if (mBitmap == null) {
                        mBitmap = BitmapFactory.decodeFile(mImgPath).copy(Bitmap.Config.ARGB_8888, true);
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        BitmapFactory.decodeFile(mImgPath, opt);
                    }
                    repostBitmap = mergeBitmapLeftTop(mBitmap, fillet(resultBitmap, 6, 4));
                    mIv.setImageBitmap(repostBitmap);
                } catch (Exception e) {
                    finish();
                }
            }
        });


        mRightBottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    mResult = 3;
                    imageSave = false;
                    if (mBitmap == null) {
                        mBitmap = BitmapFactory.decodeFile(mImgPath).copy(Bitmap.Config.ARGB_8888, true);
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        BitmapFactory.decodeFile(mImgPath, opt);
                    }
                    repostBitmap = mergeBitmapRightBottom(mBitmap, fillet(resultBitmap, 6, 1));
                    mIv.setImageBitmap(repostBitmap);
                } catch (Exception e) {
                    finish();
                }
            }
        });


        mRightTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    mResult = 4;
                    imageSave = false;
                    if (mBitmap == null) {
                        mBitmap = BitmapFactory.decodeFile(mImgPath).copy(Bitmap.Config.ARGB_8888, true);
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        BitmapFactory.decodeFile(mImgPath, opt);
                    }
                    repostBitmap = mergeBitmapRightTop(mBitmap, fillet(resultBitmap, 6, 3));
                    mIv.setImageBitmap(repostBitmap);
                } catch (Exception e) {
                    finish();
                }
            }
        });


        //反选按钮
        mNulleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    mResult = 0;
                    imageSave = false;
                    // With mResult 0, the preview, save and share paths all use the plain mBitmap.
                    // If no position was ever clicked, mBitmap is still null here.
                    mIv.setImageBitmap(mBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mRepostBackgrounp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the backdrop hides the panel with the reverse of the 250 ms fade used to
                // show it.
                mRlRepost.setVisibility(View.GONE);
                AnimationSet animationSet = new AnimationSet(true);
                AlphaAnimation alphaAni = new AlphaAnimation(1.0f, 0.0f);
                alphaAni.setDuration(250);
                animationSet.addAnimation(alphaAni);
                mRlRepost.startAnimation(animationSet);
            }
        });

        mWhiteBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // colorFlag true means the palette is hidden. This click toggles between showing
                // the remaining swatches and hiding all four.
                if (colorFlag) {
                    // The four checks compare ConstantState, so a swatch whose drawable comes from
                    // the same resource as the current colour stays hidden. Only the other colours
                    // are offered.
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
                    String mShowInfo = "";
                    // Only the first line of showInfo.txt counts. A missing or empty file leaves
                    // mShowInfo empty, so the confirmation panel is shown.
                    if (file.exists() && file.length() > 0) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        mShowInfo = reader.readLine();
                    }
                    // "notShow" is the marker written by mBtNotShow. When present, the panel is
                    // skipped and the share runs directly.
                    if ("notShow".equals(mShowInfo)) {
                        mBtOK.performClick();
                    } else {
                        mRlRepost.setVisibility(View.VISIBLE);
                        AnimationSet animationSet = new AnimationSet(true);
                        AlphaAnimation alphaAni = new AlphaAnimation(0.0f, 1.0f);
                        alphaAni.setDuration(250);
                        animationSet.addAnimation(alphaAni);
                        mRlRepost.startAnimation(animationSet);

                        // The panel preview must match what mBtOK will share: the original when
                        // mResult is 0, otherwise the composed bitmap.
                        if (mResult == 0) {
                            mIvRepost.setImageBitmap(mBitmap);
                        } else {
                            mIvRepost.setImageBitmap(repostBitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepostActivity.this.finish();
            }
        });

        mBtNotShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This overwrites the file with the marker that the repost button checks. The
                    // share runs even if the write fails.
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(MainActivity.mFilesDir, "showInfo.txt"));
                    byte[] b = "notShow".getBytes();
                    fileOutputStream.write(b);
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mBtOK.performClick();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageSave stays true until the overlay or colour changes, so repeated taps do
                // not write duplicate files.
                if (imageSave) {
                    Toast.makeText(RepostActivity.this, getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();
                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + "/imageDownloader/repost");
                    if (!file.exists()) {
                        // mkdir() creates only the last path segment. The parent folder must
                        // already exist for the write below to succeed.
                        file.mkdir();
                    }
                    // The file name is the current time in milliseconds, for example
                    // 1700000000000.jpg. Two saves in the same millisecond would target the same
                    // file.
                    long l = System.currentTimeMillis();
                    String name = l + ".jpg";
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(new File(file, name));
                        if (mResult == 0) {
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        } else {
                            repostBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        }
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The scan broadcast uses the same name as the file just written, so the saved
                    // image is indexed and shows up in galleries.
                    MainActivity.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/imageDownloader/repost/" + name)));
                    Toast.makeText(RepostActivity.this, getResources().getString(R.string.savepath) + ":" + Environment.getExternalStorageDirectory() + "/imageDownloader/repost/" + name, Toast.LENGTH_SHORT).show();
                    imageSave = true;
                }
            }
        });

        mBtOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlRepost.setVisibility(View.GONE);
                // With no overlay, the original file at mImgPath is shared as-is. Otherwise the
                // composed bitmap is first written to a separate folder and that copy is shared.
                if (mResult == 0) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (userContent == null) {
                        // The caption is placed on the clipboard before the share, so the user can
                        // paste it in the target app. userContent, when not null, is appended
                        // after a dotted separator line.
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", "#Repost @" + mName + "\nMade by @Sample.Studio" + "\n"));
                    } else {
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", "#Repost @" + mName + "\nMade by @Sample.Studio" + "\n· · · ·\n" + userContent));
                    }
                    File media = new File(mImgPath);
                    // The authority is the package name plus ".fileprovider". It must match the
                    // provider declared in the manifest, and the file must lie under a path that
                    // provider exposes.
                    Uri uri = FileProvider.getUriForFile(RepostActivity.this, getPackageName() + ".fileprovider", media);//通过FileProvider创建一个content类型的Uri
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    // setClassName pins the intent to one handler activity. createChooser still
                    // wraps it in a chooser.
                    share.setClassName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity");
                    startActivity(Intent.createChooser(share, "Repost"));
                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + "/imageDownloaderBitmap");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    long l = System.currentTimeMillis();
                    String name = l + ".jpg";
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(new File(file, name));
                        if (mResult == 0) {
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        } else {
                            repostBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        }
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (userContent == null) {
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", "#Repost @" + mName + "\nMade by @Sample.Studio" + "\n"));
                    } else {
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", "#Repost @" + mName + "\nMade by @Sample.Studio" + "\n· · · ·\n" + userContent));
                    }
                    // The path is rebuilt from the same folder and timestamp l, so it points at
                    // the JPEG written just above.
                    Uri uri = FileProvider.getUriForFile(RepostActivity.this, getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory() + "/imageDownloaderBitmap/" + l + ".jpg"));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setClassName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity");
                    startActivity(Intent.createChooser(share, "Repost"));
                }
            }
        });
    }

    // Re-applies the current overlay position after a colour change
    public void colorBackgrounp() {
        // mResult 0 (no overlay) falls through to the top-right branch. A colour change while
        // nothing is placed therefore applies the overlay at top-right and sets mResult to 4.
        try {
            if (mResult == 1) {
                mLeftBottom.performClick();
            } else if (mResult == 2) {
                mLeftTop.performClick();
            } else if (mResult == 3) {
                mRightBottom.performClick();
            } else {
                mRightTop.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
