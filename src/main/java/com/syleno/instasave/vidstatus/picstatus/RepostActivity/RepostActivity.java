package com.syleno.instasave.vidstatus.picstatus.RepostActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.base.DestroyActivity;
import com.syleno.instasave.vidstatus.picstatus.common.MyView.CircleProgressBar.CircleProgressBar;
import com.syleno.instasave.vidstatus.picstatus.common.MyView.TextView.JumpingBeans;
import com.syleno.instasave.vidstatus.picstatus.common.Theme.ThemeUtil;
import com.syleno.instasave.vidstatus.picstatus.ffmpeg.FFmpegCmd;
import com.syleno.instasave.vidstatus.picstatus.ffmpeg.FFmpegUtil;
import com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragment;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

@SuppressLint({"WrongConstant","ResourceType"})
public class RepostActivity extends Activity {

    // Opens the confirmation panel, or confirms straight away once the panel has been turned off.
    // Its listener is installed by whichever of initData or videoInitData runs for this screen.
    public ImageButton mRepost;
    private ImageButton mClose;
    private ImageView mIv;
    // Account name from the accountNumber extra. It is measured and drawn into every band, used to
    // look up the avatar file, and placed in each clipboard caption after the repost tag.
    private String mName;
    // Bottom-left placement option. onCreate clicks it in both flows, so the screen opens with the
    // band at bottom left and mResult at 1.
    private RadioButton mLeftBottom;
    // Placement option without a band: its click sets mResult to 0, after which sharing sends the
    // original file untouched.
    private RadioButton mNulleBack;
    // Shows the current band colour as an image. Tapping it opens or closes the palette rows, and
    // its drawable is compared with the palette entries to decide which rows to show.
    private ImageView mWhiteBack;
    // Palette rows; they are visible only while the palette is open and are hidden by any colour
    // pick or a second tap on mWhiteBack.
    private LinearLayout mLlColor4;
    private LinearLayout mLlColor3;
    private LinearLayout mLlColor2;
    private LinearLayout mLlColor1;
    private ImageView mColor1;
    private ImageView mColor2;
    private ImageView mColor3;
    private ImageView mColor4;
    // True while the palette is closed, so the next tap on mWhiteBack opens it. Opening sets it to
    // false, and closing or any colour pick sets it back to true.
    private boolean colorFlag = true;
    private int colorStatus = 0;
    // Media path from the imgPath extra. Its extension picks the picture or video flow, it is the
    // FFmpeg input, and it is the file shared when mResult is 0.
    private String mImgPath;
    private TextView mTv_paste;
    // Pixel height of the picture (read from the file) or of the video (from metadata). Every band
    // size in the builders is a fraction of it, and the merge methods create output bitmaps of
    // mWidth by mHeight.
    private int mHeight;
    private int mWidth;
    // Image inside the confirmation panel that previews what is about to be shared.
    private ImageView mIvRepost;
    // True once the current stamped or plain picture has been saved. Each colour or placement
    // change in the picture flow sets it back to false, so the next save writes a new file instead
    // of repeating the saved message.
    private boolean imageSave = false;
    // Confirmation panel, faded in by mRepost and hidden by the backdrop or by confirming.
    private RelativeLayout mRlRepost;
    // Confirms sharing. Besides direct taps, mRepost clicks it when the panel is turned off and
    // mBtNotShow clicks it after storing that choice.
    private FrameLayout mBtOK;
    // Confirms and also stores a notShow flag so later mRepost taps skip the panel.
    private FrameLayout mBtNotShow;
    // Backdrop of the confirmation panel; tapping it hides the panel without sharing.
    private ImageView mRepostBackgrounp;
    // Base image for every merge. In the picture flow it is the decoded file copied as a mutable
    // bitmap; in the video flow it is the extracted frame. It is shown and saved as is when
    // mResult is 0.
    private Bitmap mBitmap;
    private RadioButton mLeftTop;
    private RadioButton mRightBottom;
    private RadioButton mRightTop;

    // The chosen band with only its inward-facing corner rounded. The video placement handlers
    // rebuild it on each click, and mBtOK writes it out as the PNG that FFmpeg overlays.
    private Bitmap mFillet;
    // Message codes handled by mHandler. The first three are sent by the listener in
    // executeFFmpegCmd for start, progress and end.
    private static final int MSG_BEGIN = 101;
    private static final int MSG_PROGRESS = 102;
    private static final int MSG_FINISH = 103;
    private static final int MSG_SAVE = 104;

   // Container for the video preview; shown in the video flow and hidden for pictures, where mIv
   // takes its place.
   private FrameLayout mVideoLayout;
    // Plays the original file when mPlayer is tapped. The stamp is not part of this playback, only
    // of the still preview, until FFmpeg writes the output.
    private VideoView mVideo;
    private ImageButton mPlayer;
    // Still preview for the video flow. It starts as the raw frame and then shows repostBitmap or
    // mBitmap after placement clicks.
    private ImageView mVideoImg;
    // Width and height metadata as strings. They are parsed with Integer.valueOf when the band is
    // built in onCreate.
    private String mVideoWidth;
    private String mVideoHeight;
    // Frame returned by getFrameAtTime. It stays around so the confirmation panel can preview the
    // plain frame when mResult is 0.
    private Bitmap videoBitmap;
    // Fraction of mHeight chosen per size branch: 0.12, 0.14, 0.17 or 0.24. The band height is
    // (int)(mHeight * mGrounp) / 2, for example 1080 * 0.14 = 151.2, cut to 151, halved to 75. The
    // merge methods use the same expression for the band's box, so the two must stay equal or the
    // band is stretched.
    private double mGrounp;
    // Band width in pixels: the icon area plus the measured name width. Set by the band builders
    // and used by the merge methods as the width of the band's box at its corner.
    private int mWhiteTotal;
    // Full path of the PNG written from mFillet just before the FFmpeg command is built; the
    // command's offsets are derived from this file's size.
    private String mLogoPath;
    // First progress ring during compositing. Its max is set to about 20 percent of the duration
    // in seconds and the second ring's to about 80 percent; mHandler fills the first, then
    // switches to the second.
    private CircleProgressBar customProgress1;
    private CircleProgressBar customProgress2;
    // Animated text on the compositing overlay, one per status label; built when mBtOK starts
    // FFmpeg.
    private JumpingBeans jumpingBeans1;
    private JumpingBeans jumpingBeans2;
    // Overlay shown while FFmpeg runs. MSG_FINISH hides it, as does any exception in the video
    // mBtOK handler.
    private RelativeLayout mRlVideoRepost;
    private TextView mVideoPreparing;
    private TextView mVideoCompositing;
    // Icon shown once the first ring is full, together with the changed status text.
    private ImageView mIVideoPreparedIcon;
    // Save button of the picture flow; the video flow hides it, as saving there goes through
    // FFmpeg.
    private View save;
    // In the video flow, shows the band alone at its corner on an empty bitmap the size of the
    // frame. The no-band option clears it.
    private ImageView mIvTest;
    // Four colour variants of the band, all the same size and built together by the band builders.
    // mTestBitmap and mMTestBitmapYellow carry a dark icon and dark name; mMTestBitmapBlack and
    // mMTestBitmapBlue carry a light icon and light name.
    private Bitmap mMTestBitmapBlack;
    private Bitmap mMTestBitmapBlue;
    private Bitmap mTestBitmap;
    private Bitmap mMTestBitmapYellow;
    // Base image with the chosen band merged at the chosen corner. Saved or shared whenever
    // mResult is not 0.
    private Bitmap repostBitmap;
    private boolean mColor = true;
    // Currently chosen colour variant. The builders set it to mTestBitmap, colour clicks swap it,
    // and fillet is applied to it on every placement click without changing it.
    private Bitmap resultBitmap;
    // FFmpeg output path, set once in onCreate from the current time. MSG_FINISH shares the file
    // at this path.
    private String mSavePath ;
    private TextView tvContent;
    // Optional text from the userContent extra. When present it is shown under the preview and
    // appended to each clipboard caption after a dotted separator line.
    private String userContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.setTheme2(this, ImageDownloaderApplication.mThemeId);
        setContentView(R.layout.repost_activity);
        initView();
        DestroyActivity.addDestoryActivity(this, "RepostActivity");
        Intent intent = getIntent();
        mName = intent.getStringExtra("accountNumber");
        mImgPath = intent.getStringExtra("imgPath");
        userContent = intent.getStringExtra("userContent");

        // imgPath is required here, as the extension is read straight from it. The text after the
        // last dot is compared case-sensitively with jpg, so only a lowercase .jpg path takes the
        // picture flow. Any other suffix, or a path with no dot (lastIndexOf gives -1 and the
        // whole path is compared), goes to the video flow.
        String extension = mImgPath.substring(mImgPath.lastIndexOf(".") + 1);
        if ("jpg".equals(extension)){

            mIv.setVisibility(View.VISIBLE);
            mVideoLayout.setVisibility(View.GONE);
            // Sets mBitmap, mWidth, mHeight, mGrounp, mWhiteTotal, the four bands and
            // resultBitmap. These must exist before initData's placement handlers run, and the
            // click below runs one at once.
            pathTOoBitmap();

            // Shows the tag line of the caption that will later be placed on the clipboard.
            mTv_paste.setText("#Repost @"+ mName);

            if (userContent!=null){
                LinearLayout llText = findViewById(R.id.ll_text);
                ViewGroup.LayoutParams parmas = llText.getLayoutParams();
                // The text area gets a fixed height of 150 pixels. The params object is changed in
                // place before the first layout pass, so the value is picked up without a
                // setLayoutParams call.
                parmas.height = 150;
                tvContent.setText("· · · · \n"+userContent);
            }else {
                tvContent.setVisibility(View.GONE);
            }

            // Installs the picture handlers. It runs after pathTOoBitmap and before the click
            // below, so the click reaches the picture version of the placement handler, which
            // updates mIv.
            initData();
            // performClick checks the radio button and runs its listener, which builds
            // repostBitmap with a bottom-left band and shows it, matching mResult's starting value
            // of 1.
            mLeftBottom.performClick();

        }else {
            // Any failure in the video setup is printed and closes the screen, which would be left
            // partly set up. This includes a bad path, a missing width or height (Integer.valueOf
            // on null), or a non-numeric value.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {

                // The picture-only save button is hidden first; the views are switched before any
                // metadata call that might fail into the catch below.
                save.setVisibility(View.GONE);
                mIv.setVisibility(View.GONE);
                mVideoLayout.setVisibility(View.VISIBLE);
                mPlayer.setVisibility(View.VISIBLE);
                mTv_paste.setText("#Repost @"+ mName);

                if (userContent!=null){

                    LinearLayout llText = findViewById(R.id.ll_text);
                    ViewGroup.LayoutParams parmas = llText.getLayoutParams();
                    parmas.height = 150;
                    tvContent.setText("· · · · \n"+userContent);

                }else {
                    tvContent.setVisibility(View.GONE);
                }


                // setDataSource throws IllegalArgumentException for a path it cannot open, which
                // lands in the catch below and closes the screen.
                mediaMetadataRetriever.setDataSource(mImgPath);
                mVideoHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                mVideoWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // Without a time argument, getFrameAtTime returns a representative frame. That
                // frame is the first still preview and later the base image for the merges.
                videoBitmap = mediaMetadataRetriever.getFrameAtTime();
                mVideoImg.setImageBitmap(videoBitmap);
                // Kept as a string for the FFmpeg command; it is parsed only when a stamped video
                // is shared.
                mBitrate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);     // 码率
                String durationMs =  mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);        // 时长(毫秒)
                // Released on success here. The catch releases again inside its own try, because
                // the failure may happen before or after this line.
                mediaMetadataRetriever.release();  // 释放资源

                // Handlers, bands, ring maxima and the save path are all set inside this check;
                // with no duration, none of them are set and the screen shows only the frame and
                // caption.
                if (durationMs!=null){
                    // Whole seconds, truncated by integer division: 47900 ms gives 47.
                    int seconds = Integer.valueOf(durationMs)/1000;

                    // Installs the video handlers first; the band builder and the click that
                    // follow need both the handlers and the bands.
                    videoInitData();
                    // After this call mBitmap is the frame itself, so the video placement handlers
                    // skip their decode-from-path step, and mWidth and mHeight match the frame's
                    // metadata size.
                    videoPathTOoBitmap(videoBitmap, Integer.valueOf(mVideoHeight), Integer.valueOf(mVideoWidth));
                    // The ring maxima are set in a later message on the main looper, after
                    // onCreate has returned.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: 47 s gives 0.8 * 47 = 37.6, rounded to two significant
                            // digits as 38 for the second ring. Longer videos lose precision: 1234
                            // s gives 987.2, rounded to 990.
                            double duration = seconds;
                            // 两个进度条的最大值按时长的 80% / 20% 取两位有效数字
                            int secondMax = (int) new BigDecimal(String.valueOf(0.8 * duration))
                                    .round(new MathContext(2, RoundingMode.HALF_UP)).doubleValue();

                            // Same rounding for the first ring: 47 s gives 0.2 * 47 = 9.4, kept at
                            // two digits and cut to 9 by the int cast. Under 3 s the value passed
                            // is 0, for example 2 s gives 0.4, cut to 0.
                            customProgress1.setMax((int) new BigDecimal(String.valueOf(duration * 0.2))
                                    .round(new MathContext(2, RoundingMode.HALF_UP)).doubleValue());
                            // The two maxima together are close to the duration in seconds, e.g. 9
                            // + 38 = 47, and mHandler counts the second ring from where the first
                            // stopped.
                            customProgress2.setMax(secondMax);


                            }
                    });
                    // Output goes into the same folder as the band PNGs under external storage.
                    // mBtOK creates that folder before FFmpeg runs.
                    String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() +"/imageDownloaderBitmap/";

                    // File name is the current time in milliseconds, fixed for the lifetime of
                    // this screen.
                    mSavePath =rootDir+System.currentTimeMillis()+".mp4";
                    // Runs the video placement handler installed by videoInitData, which builds
                    // mFillet, repostBitmap and the band-only preview for the bottom-left corner.
                    mLeftBottom.performClick();
                    // Swaps the still preview for the VideoView and plays the original file. The
                    // stamp appears only in the still preview until FFmpeg has written the output.
                    mPlayer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            mVideo.setVisibility(View.VISIBLE);
                            mPlayer.setVisibility(View.GONE);
                            mVideoImg.setVisibility(View.GONE);

                            // The path is set on each tap, so every play starts the file from the
                            // beginning.
                            mVideo.setVideoPath(mImgPath);
                            mVideo.start();
                        }
                    });

                    // When playback ends, the VideoView is hidden and the still preview with its
                    // play button comes back.
                    mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mVideo.setVisibility(View.GONE);
                            mPlayer.setVisibility(View.VISIBLE);
                            mVideoImg.setVisibility(View.VISIBLE);
                        }
                    });
                }

            }catch (Exception e){
                e.printStackTrace();
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception releaseError) {
                    releaseError.printStackTrace();
                }
                finish();
            }
        }
    }

    /*
     * 正在使用的ui
     * */
    private void initView() {
        mIv = findViewById(R.id.iv);
        mNulleBack = findViewById(R.id.nulleBack);
        mWhiteBack = findViewById(R.id.whiteBack);
        mLlColor4 = findViewById(R.id.ll_color4);
        mLlColor3 = findViewById(R.id.ll_color3);
        mLlColor2 = findViewById(R.id.ll_color2);
        mLlColor1 = findViewById(R.id.ll_color1);
        mColor1 = findViewById(R.id.color1);
        mColor2= findViewById(R.id.color2);
        mColor3 = findViewById(R.id.color3);
        mColor4 = findViewById(R.id.color4);
        // mWhiteBack and mColor1 start with the same drawable resource, so the first time the
        // palette opens, the first colour's row stays hidden (see the constant-state checks in the
        // mWhiteBack handlers).
        mWhiteBack.setImageDrawable(getResources().getDrawable(R.mipmap.btn_repost_color_white));
        mColor1.setImageDrawable(getResources().getDrawable(R.mipmap.btn_repost_color_white));
        mColor2.setImageDrawable(getResources().getDrawable(R.mipmap.btn_repost_color_black));
        mColor3.setImageDrawable(getResources().getDrawable(R.mipmap.btn_repost_color_blue));
        mColor4.setImageDrawable(getResources().getDrawable(R.mipmap.btn_repost_color_yellow));
        mRepost = findViewById(R.id.repost);
        mClose = findViewById(R.id.close);
        mLeftBottom = findViewById(R.id.leftBottom);
        mLeftTop = findViewById(R.id.leftTop);
        mRightBottom = findViewById(R.id.rightBottom);
        mRightTop = findViewById(R.id.rightTop);
        mRlRepost = findViewById(R.id.rl_repost);
        mIvRepost = findViewById(R.id.iv_repost);
        mRepostBackgrounp = findViewById(R.id.repost_backgrounp);
        mBtNotShow = findViewById(R.id.bt_not_show);
        mBtOK = findViewById(R.id.bt_ok);
        mTv_paste = findViewById(R.id.tv_paste);
        mVideoLayout = findViewById( R.id.video_layout );
        mVideo = findViewById( R.id.video );
        mPlayer = findViewById( R.id.player );
        mVideoImg = findViewById( R.id.video_img );
        customProgress1 = findViewById(R.id.custom_progress1);
        // Progress starts at 0, the value mHandler compares with the first ring's max to decide
        // when to switch rings.
        customProgress1.setProgress(0);
        customProgress2 = findViewById(R.id.custom_progress2);

        mRlVideoRepost = findViewById(R.id.rl_video_repost);
        mVideoPreparing = findViewById(R.id .video_preparing);
        mVideoCompositing = findViewById(R.id.video_compositing);
        mIVideoPreparedIcon = findViewById(R.id.iv_video_prepared_icon);
        mIvTest = findViewById( R.id.iv_test );
        tvContent = findViewById(R.id.iv_content);
        save = findViewById(R.id.save);

    }

// Created with the no-argument constructor while the activity is constructed on the main thread,
// so it runs on the main looper. FFmpeg callbacks arrive here as messages, which lets them touch
// views.
@SuppressLint("HandlerLeak")
private Handler mHandler = new Handler(){

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_BEGIN:
                starttime = System.currentTimeMillis();
                break;

            case MSG_PROGRESS:
                // Running count from FFmpegCmd's progress callback, carried in arg1.
                int currentProgress = msg.arg1;

                // Progress arrives as one running count. The first bar fills up to its max, then
                // the second bar shows the rest: with a first max of 2 and arg1 5, bar 2 gets 3.
                if (customProgress1.getMax()==customProgress1.getProgress()){
                    // Once the first ring is full, every later progress message repeats these
                    // visibility and text updates; they set the same values each time.
                    customProgress1.setVisibility(View.GONE);
                    customProgress2.setVisibility(View.VISIBLE);

                    mIVideoPreparedIcon.setVisibility(View.VISIBLE);
                    mVideoPreparing.setText("Prepared");
                    mVideoCompositing.setVisibility(View.VISIBLE);
                    if (customProgress2.getProgress()!=customProgress2.getMax()){
                        // Counts outside 0 to 999 are dropped for both rings.
                        if (currentProgress >= 0 && currentProgress <1000) {

                            // The second ring shows only the part past the first ring's final
                            // progress, which equals its max once full.
                            customProgress2.setProgress(currentProgress-customProgress1.getProgress());

                        }
                    }

                }else{

                    // Until the first ring reaches its max, it receives the raw count as is.
                    if (currentProgress >= 0 && currentProgress <1000) {
                        customProgress1.setProgress(currentProgress);
                    }

                }

                    break;

                // Sent once per FFmpeg run with the command's result in arg1; zero means success.
                case MSG_FINISH:
                // A failed FFmpeg run (non-zero result in arg1) shares nothing: the overlay is
                // hidden and the screen stays for another try.
                if (msg.arg1 != 0) {
                    mRlVideoRepost.setVisibility(View.GONE);
                    break;
                }
                // The caption goes to the clipboard before the share sheet opens.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                if (userContent==null){
                    cmb.setPrimaryClip(ClipData.newPlainText("Label","#Repost @"+mName+"\nMade by @sample.reposter\n"));
                }else {
                    cmb.setPrimaryClip(ClipData.newPlainText("Label","#Repost @"+mName+"\nMade by @sample.reposter\n· · · ·\n"+userContent));
                }

                // The compositing overlay is hidden before leaving, on both the success and
                // failure paths.
                mRlVideoRepost.setVisibility(View.GONE);
                // The authority is the package name plus .fileprovider and must match the provider
                // declared for the app. A path outside the provider's configured roots makes
                // getUriForFile throw IllegalArgumentException.
                Uri uriForFile = FileProvider.getUriForFile(RepostActivity.this, getPackageName() + ".fileprovider", new File(mSavePath));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                // setClassName names a fixed package and activity outside this app, so the share
                // intent can be handled only by that activity.
                intent.setClassName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity");
                startActivity(Intent.createChooser(intent, "Repost"));
                // The screen closes right after handing the stamped video off, so mSavePath is
                // used for one share only.
                finish();
                break;
        }

    }
};

// Placement code: 0 no band, 1 bottom left, 2 top left, 3 bottom right, 4 top right. It selects
// the merge method, the corner fillet leaves rounded, the FFmpeg offsets, and whether sharing uses
// the original file. Starts at 1 to match the bottom-left click onCreate performs.
private int mResult  = 1;
// Bitrate metadata string read in onCreate; mBtOK parses it with Integer.valueOf when building the
// FFmpeg command.
private String mBitrate;
private long starttime = 0;

    // Installs the video flow's listeners on the shared views. Colour and placement handlers
    // mirror initData's, but placement clicks also keep mFillet for the PNG and refresh mIvTest
    // and mVideoImg. Here mBtOK either shares the original file or saves the band and starts
    // FFmpeg. Only listeners are set; the bands come from videoPathTOoBitmap, which onCreate calls
    // next.
    private void videoInitData() {

        // Each colour click sets mWhiteBack to that colour's resource, selects the matching band,
        // closes the palette and replays the current placement through colorBackgrounp, so mFillet
        // and both previews pick up the new colour.
        mColor1.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                mWhiteBack.setImageDrawable(getResources().getDrawable(R.mipmap.btn_repost_color_white));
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
        // Opening the palette shows only rows whose drawable differs from mWhiteBack's. Drawables
        // loaded from the same resource share a constant state, so the current colour's row stays
        // hidden. A second tap hides all rows again.
        mWhiteBack.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                if (colorFlag) {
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

        // Reads the first line of showInfo.txt in MainActivity.mFilesDir. If it is exactly
        // notShow, the panel is skipped and mBtOK runs at once; a missing or empty file leaves
        // status null, and the panel is shown.
        mRepost.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                try {

                    // The file is shared with mBtNotShow, which writes the flag; it persists
                    // across screens and launches.
                    File file = new File(MainActivity.mFilesDir, "showInfo.txt");
                    String status = null;
                    if (file.exists() && file.length() > 0) {
                        BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        status = bufReader.readLine();
                        bufReader.close();
                    }
                    
                    // equals is called on the constant, so a null status simply fails the test.
                    if ("notShow".equals(status)) {
                        mBtOK.performClick();// 不提示了
                    } else {
                        //RePost 另一个界面
                        mRlRepost.setVisibility(View.VISIBLE);
                        // Fades the panel in over 250 ms after making it visible.
                        AnimationSet animationSet = new AnimationSet(true);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                        alphaAnimation.setDuration(250);
                        animationSet.addAnimation(alphaAnimation);
                        mRlRepost.startAnimation(animationSet);
                        // With no band, the panel previews the plain frame; otherwise it previews
                        // the frame with the band merged in.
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
        // Writes notShow, replacing any earlier contents, so future mRepost taps skip the panel,
        // then confirms. The share still runs if the write fails, since the failure is only
        // printed.
        mBtNotShow.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                try {
                    // FileOutputStream opens the file without append, so the file ends up holding
                    // only notShow.
                    FileOutputStream fos = new FileOutputStream(new File(MainActivity.mFilesDir, "showInfo.txt"));
                    fos.write("notShow".getBytes());
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Confirms through mBtOK's own listener, so the share path is the same as a direct
                // tap.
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
                    // By now mBitmap is the video frame, so this decode runs only if the band
                    // builder never set it. Decoding a video path as a picture gives null, and the
                    // copy call then throws into the catch, which closes the screen.
                    if (mBitmap == null) {
                        mBitmap = BitmapFactory.decodeFile(mImgPath).copy(Bitmap.Config.ARGB_8888, true);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        BitmapFactory.decodeFile(mImgPath, options);
                    }
                    //用背景颜色的 bitmap 通过fillet方法做出圆角的logo
                    mFillet = fillet(resultBitmap, 6, 1);
                    //然后把处理好的bitmap mFillet ， 放到右下角
                    repostBitmap = mergeBitmapRightBottom(mBitmap, mFillet);
                    // The band alone at its corner, drawn over a new bitmap the size of the frame,
                    // for the mIvTest preview.
                    mIvTest.setImageBitmap(mergeBitmapRightBottom(Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444), mFillet));

                    // The still preview now shows the frame with the band merged in.
                    mVideoImg.setImageBitmap(repostBitmap);

                } catch (Exception e) {
                    // Any failure closes the screen. For example, a null resultBitmap makes fillet
                    // return null, and the merge then throws on it.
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
                    // Type 3 keeps only the bottom-left corner rounded, the one facing into the
                    // frame when the band sits top right.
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
                    // Type 2 keeps only the top-right corner rounded, the one facing into the
                    // frame when the band sits bottom left.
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
                    // Clears the band-only preview and shows the plain frame. mFillet and
                    // repostBitmap keep their last values, but nothing reads them while mResult is
                    // 0.
                    mIvTest.setImageBitmap(null);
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

        // Closes the panel without sharing; the placement and colour stay as they were.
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

        // Confirms sharing for the video flow. With no band, the original file is shared at once.
        // Otherwise the band is written as a PNG, the overlay is shown, and an FFmpeg command is
        // started whose end, in mHandler, shares the output.
        mBtOK.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                try {
                    // The panel is hidden first, whichever branch follows.
                    mRlRepost.setVisibility(View.GONE);
                    if (mResult == 0) {//不加logo时直接分享原文件
                        // Caption: the repost tag line and a credit line, plus a dotted line and
                        // userContent when that extra is present.
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                        // 如果userContent是空的 那么 clip的数据是#repost @.....
                        //否则后面再加上userContent
                        if (userContent == null) {
                            clip.setPrimaryClip(ClipData.newPlainText("Label", "#Repost @" + mName + "\n" + "Made by @Image.Downloader" + "\n"));
                        } else {
                            clip.setPrimaryClip(ClipData.newPlainText("Label", "#Repost @" + mName + "\n" + "Made by @Image.Downloader" + "\n" + "\u00b7 \u00b7 \u00b7 \u00b7" + "\n" + userContent));
                        }

                        // Shares the unmodified video file through the app's FileProvider; no
                        // FFmpeg run is needed.
                        Uri uri = FileProvider.getUriForFile(RepostActivity.this, getPackageName()+ ".fileprovider", new File(mImgPath));

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.setClassName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity");
                        startActivity(Intent.createChooser(share, "Repost"));

                    } else {
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        if (userContent == null) {
                            clip.setPrimaryClip(ClipData.newPlainText("Label", "#Repost @" + mName + "\n" + "Made by @Image.Downloader" + "\n"));
                        } else {
                            clip.setPrimaryClip(ClipData.newPlainText("Label", "#Repost @" + mName + "\n" + "Made by @Image.Downloader" + "\n" + "\u00b7 \u00b7 \u00b7 \u00b7" + "\n" + userContent));
                        }
                        
                        // The VideoView is hidden and the still preview with its play button shown
                        // again before compositing starts.
                        mVideo.setVisibility(View.GONE);
                        mPlayer.setVisibility(View.VISIBLE);
                        mVideoImg.setVisibility(View.VISIBLE);

                        // mkdir creates only the last folder, so the external storage root must
                        // already exist. It is the same folder mSavePath points into, so FFmpeg's
                        // output folder exists after this.
                        File destDir = new File(Environment.getExternalStorageDirectory() + "/imageDownloaderBitmap");
                        if (!destDir.exists()) {
                            destDir.mkdir();
                        }

                        // File named by the current time in milliseconds; mLogoPath below is built
                        // from the same folder and name, so it points at this file.
                        String logoName = System.currentTimeMillis() + ".png";
                        File file = new File(destDir, logoName);
                        // The command below reads the PNG's size back from this path to place the
                        // band.
                        mLogoPath = Environment.getExternalStorageDirectory() + "/imageDownloaderBitmap" + "/" + logoName;
                        try (OutputStream fos = new FileOutputStream(file)) {
                            // PNG keeps mFillet's transparent rounded corner. The quality argument
                            // is ignored for PNG, which is lossless.
                            mFillet.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Shows the compositing overlay with the two rings before the command
                        // starts.
                        mRlVideoRepost.setVisibility(View.VISIBLE);

                        String[] complexCommand = null;
                        if (mResult == 1) {//左下角
                            // options.outHeight is the PNG's height, which is the band height
                            // (int)(mHeight * mGrounp) / 2, so y puts the band flush with the
                            // bottom edge. Example: a 720-high frame in the 0.24 branch has an
                            // 86-high band, giving y = 720 - 86 = 634.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            BitmapFactory.decodeFile(mLogoPath, options);
                            // Integer.valueOf throws on a non-numeric mBitrate. The outer catch then
                            // stops here, after the clipboard has been set and the PNG has been
                            // written, and hides the compositing overlay again.
                            complexCommand = FFmpegUtil.addWaterMark(mImgPath, mLogoPath, mSavePath, Integer.valueOf(mBitrate), 0, mHeight - options.outHeight);
                        }
                        if (mResult == 2) {//左上角
                            // Top left needs no size: the overlay goes at 0,0.
                            complexCommand = FFmpegUtil.addWaterMark(mImgPath, mLogoPath, mSavePath, Integer.valueOf(mBitrate), 0, 0);
                        }
                        if (mResult == 3) {//右下角
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            BitmapFactory.decodeFile(mLogoPath, options);
                            // Bottom right: x is mWidth minus the PNG width (mWhiteTotal) and y is
                            // mHeight minus its height. For a 1280 by 720 frame and a band 300
                            // wide and 86 high, that is 980 and 634.
                            complexCommand = FFmpegUtil.addWaterMark(mImgPath, mLogoPath, mSavePath, Integer.valueOf(mBitrate), mWidth - options.outWidth, mHeight - options.outHeight);
                        }
                        if (mResult == 4) {//右上角
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            BitmapFactory.decodeFile(mLogoPath, options);
                            // Top right: only x depends on the band width, e.g. 1280 - 300 = 980,
                            // with y at 0.
                            complexCommand = FFmpegUtil.addWaterMark(mImgPath, mLogoPath, mSavePath, Integer.valueOf(mBitrate), mWidth - options.outWidth, 0);
                        }
                        // The command is built by FFmpegUtil.addWaterMark from the input path, the
                        // band PNG, the output path, the bitrate and the x,y offset. Its start,
                        // progress and result come back through mHandler.
                        executeFFmpegCmd(complexCommand);

                        // Starts the animated first status label; its text range covers the
                        // label's current text.
                        jumpingBeans1 = JumpingBeans.with(mVideoPreparing)
                                .appendJumpingDots()
                                .makeTextJump(0, mVideoPreparing.getText().toString().length())
                                .setLoopDuration(3000)
                                .setWavePerCharDelay(300)
                                .setAnimatedDutyCycle(0.1f)
                                .setIsWave(true)
                                .build();
                        // Second status label; its wave uses a shorter per-character delay than
                        // the first one.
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
                    mRlVideoRepost.setVisibility(View.GONE);
                }
            }
        });
    }

    // A null command is ignored. Begin, progress and end are forwarded to mHandler as messages
    // MSG_BEGIN, MSG_PROGRESS and MSG_FINISH, with the progress value or FFmpeg's result in arg1.
    private void executeFFmpegCmd(String[] cmd) {
        if (cmd != null) {
            // The listener only sends messages, so whatever thread FFmpegCmd calls it on, the view
            // work runs in mHandler on the main looper.
            FFmpegCmd.execute(cmd, new FFmpegCmd.OnHandleListener() {
                @Override
                public void onBegin() {
                    mHandler.obtainMessage(MSG_BEGIN).sendToTarget();
                }

                @Override
                public void onProgress(int progress) {
                    Message msg = mHandler.obtainMessage(MSG_PROGRESS);
                    msg.arg1 = progress;
                    msg.sendToTarget();
                }

                @Override
                public void onEnd(int result) {
                    mHandler.obtainMessage(MSG_FINISH, result, 0).sendToTarget();
                }
            });
        }
    }

    // Clicks the top-left placement, which rebuilds the stamp there through that button's
    // listener.
    public void colorBackgrounpVideo() {
        try {
            mLeftTop.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Installs the picture flow's listeners. Placement clicks rebuild repostBitmap and show it in
    // mIv, and every colour or placement change clears imageSave. save writes a JPEG into the
    // repost folder, and mBtOK shares either the original file or a freshly written stamped JPEG.
    private void initData() {
        //点击任一颜色 按钮将他们设置GONE
        mColor1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWhiteBack.setImageDrawable(getResources().getDrawable(R.mipmap.btn_repost_color_white));
                resultBitmap = mTestBitmap;
                mLlColor1.setVisibility(View.GONE);
                mLlColor2.setVisibility(View.GONE);
                mLlColor3.setVisibility(View.GONE);
                mLlColor4.setVisibility(View.GONE);
                colorFlag = true;
                colorBackgrounp();
                // imageSave is cleared after the placement has been replayed, so a save after a
                // colour change writes a new file.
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
                    // Every placement click also clears imageSave, as the image to save has
                    // changed.
                    mResult = 1;
                    imageSave = false;
                    // mBitmap was decoded by pathTOoBitmap, so this decode runs only if that
                    // failed to set it. A null decode result makes copy throw into the catch,
                    // which closes the screen.
                    if (mBitmap == null) {
                        mBitmap = BitmapFactory.decodeFile(mImgPath).copy(Bitmap.Config.ARGB_8888, true);
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        BitmapFactory.decodeFile(mImgPath, opt);
                    }
                    // fillet returns a new rounded copy on every click, so resultBitmap itself
                    // stays square-cornered for later colour or corner changes. Type 2 keeps the
                    // top-right corner rounded, which faces into the picture here.
                    repostBitmap = mergeBitmapLeftBottom(mBitmap, fillet(resultBitmap, 6, 2));
                    // mIv now shows the picture with the band merged in at the bottom left.
                    mIv.setImageBitmap(repostBitmap);
                } catch (Exception e) {
                    // A failed placement closes the screen rather than leaving an empty or stale
                    // preview.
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
                    // Type 4 keeps only the bottom-right corner rounded, facing into the picture
                    // from the top-left corner.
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
                    // Type 1 keeps only the top-left corner rounded, facing into the picture from
                    // the bottom-right corner.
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
                    // Type 3 keeps only the bottom-left corner rounded, facing into the picture
                    // from the top-right corner.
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
                    // No band: mIv shows the decoded picture, and save and share then use mBitmap
                    // or the original file.
                    mIv.setImageBitmap(mBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mRepostBackgrounp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRlRepost.setVisibility(View.GONE);
                AnimationSet animationSet = new AnimationSet(true);
                AlphaAnimation alphaAni = new AlphaAnimation(1.0f, 0.0f);
                alphaAni.setDuration(250);
                animationSet.addAnimation(alphaAni);
                mRlRepost.startAnimation(animationSet);
            }
        });

        // Same palette toggle as in the video flow: only rows whose drawable differs from the
        // current colour are shown when opening.
        mWhiteBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (colorFlag) {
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

        // Same notShow check as the video flow. Here the line read from the file defaults to an
        // empty string, and the panel previews mBitmap when no band is chosen.
        mRepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File file = new File(MainActivity.mFilesDir, "showInfo.txt");
                    // A missing or empty flag file keeps this empty string, which is not notShow,
                    // so the panel is shown.
                    String mShowInfo = "";
                    if (file.exists() && file.length() > 0) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        mShowInfo = reader.readLine();
                        reader.close();
                    }
                    // A stored notShow sends the tap straight to mBtOK, skipping the panel and its
                    // preview.
                    if ("notShow".equals(mShowInfo)) {
                        mBtOK.performClick();
                    } else {
                        mRlRepost.setVisibility(View.VISIBLE);
                        AnimationSet animationSet = new AnimationSet(true);
                        AlphaAnimation alphaAni = new AlphaAnimation(0.0f, 1.0f);
                        alphaAni.setDuration(250);
                        animationSet.addAnimation(alphaAni);
                        mRlRepost.startAnimation(animationSet);

                        // mBitmap is the plain picture; repostBitmap holds the band at the chosen
                        // corner.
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
                    // Opened without append, so the file ends up holding only notShow, the exact
                    // text mRepost compares against.
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(MainActivity.mFilesDir, "showInfo.txt"));
                    fileOutputStream.write("notShow".getBytes());
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mBtOK.performClick();
            }
        });

        // Saves the current result as a JPEG in the repost folder and asks the media scanner to
        // index it.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageSave blocks a second write of the same result; the user only sees the saved
                // message again until something changes.
                if (imageSave) {
                    Toast.makeText(RepostActivity.this, getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();
                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + "/imageDownloader/repost");
                    if (!file.exists()) {
                        // mkdirs() also creates a missing imageDownloader parent folder.
                        file.mkdirs();
                    }
                    // File named by the current time in milliseconds plus .jpg.
                    long time = System.currentTimeMillis();
                    String name = time + ".jpg";
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(new File(file, name));
                        // Writes mBitmap when no band is chosen and repostBitmap otherwise, at
                        // JPEG quality 100.
                        if (mResult == 0) {
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        } else {
                            repostBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        }
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a write failure the handler returns before the scan broadcast and
                        // toast, and imageSave stays false, so the user can try again.
                        return;
                    }
                    // Asks the media scanner to index the new file so gallery apps list it. The
                    // file URI is rebuilt from the same folder and name as the write above.
                    MainActivity.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/imageDownloader/repost/" + name)));
                    Toast.makeText(RepostActivity.this, getResources().getString(R.string.savepath) + ":" + Environment.getExternalStorageDirectory() + "/imageDownloader/repost/" + name, Toast.LENGTH_SHORT).show();
                    // Marks this result as saved until the next colour or placement change.
                    imageSave = true;
                }
            }
        });

        mBtOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden first, whichever branch follows.
                mRlRepost.setVisibility(View.GONE);
                // No band: the original picture file is shared as is and no new file is written.
                if (mResult == 0) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (userContent == null) {
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", "#Repost @" + mName + "\nMade by @Sample.Studio" + "\n"));
                    } else {
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", "#Repost @" + mName + "\nMade by @Sample.Studio" + "\n· · · ·\n" + userContent));
                    }
                    // Shared through the app's FileProvider, so mImgPath must lie inside one of
                    // its configured roots.
                    File media = new File(mImgPath);
                    Uri uri = FileProvider.getUriForFile(RepostActivity.this, getPackageName() + ".fileprovider", media);//通过FileProvider创建一个content类型的Uri
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setClassName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity");
                    startActivity(Intent.createChooser(share, "Repost"));
                } else {
                    // Stamped picture: it is written as a JPEG into imageDownloaderBitmap first,
                    // since the share needs a file. mkdir creates only this last folder.
                    File file = new File(Environment.getExternalStorageDirectory() + "/imageDownloaderBitmap");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The same time value names the file and is used again to build the shared URI
                    // below.
                    long time = System.currentTimeMillis();
                    String name = time + ".jpg";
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
                        // A write failure returns before the clipboard is set or anything is
                        // shared; the panel is already hidden.
                        return;
                    }
                    // The caption is set only after the JPEG was written, just before the share
                    // sheet opens.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (userContent == null) {
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", "#Repost @" + mName + "\nMade by @Sample.Studio" + "\n"));
                    } else {
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", "#Repost @" + mName + "\nMade by @Sample.Studio" + "\n· · · ·\n" + userContent));
                    }
                    // The path is rebuilt from the same folder and time, so it points at
                    // the JPEG written just above.
                    Uri uri = FileProvider.getUriForFile(RepostActivity.this, getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory() + "/imageDownloaderBitmap/" + time + ".jpg"));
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
        // mResult 1 to 3 pick their own corner. Any other value, including 0, clicks top right, so
        // a colour pick while no band is shown turns on a top-right band and mResult becomes 4.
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

    /**
     * 根据图片的宽高比 生成带头像和用户名的标签底图
     *
     * @param vidod_image  图片
     * @param video_heigth   高
     * @param video_width    宽
     * @return 传入的图片
     */
    private Bitmap videoPathTOoBitmap(Bitmap vidod_image,int video_heigth, int video_width){
        // Video counterpart of pathTOoBitmap: it uses the frame and the metadata size instead of
        // decoding a file. Its branch bounds and size formulas match, so a frame and a picture of
        // the same width and height get bands of the same size. It returns mBitmap when it
        // completes and the frame argument after a caught exception.
        try {
            Typeface  mTypeface = Typeface.createFromAsset(getAssets(), "fonts/Helvetica-Regular.ttf");
        // Frame and metadata size become the shared state read by the placement handlers and merge
        // methods.
        mBitmap = vidod_image;
        mHeight = video_heigth;
        mWidth = video_width;
        String avatarPath = "";
        // The avatar path returned for mName by DownPageFragment.dao.selectUsernameImg is tried
        // under external storage first, then under the app's files directory.
        if (new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DownPageFragment.dao
                .selectUsernameImg(mName)).exists()) {
            avatarPath = Environment.getExternalStorageDirectory().getAbsolutePath() + DownPageFragment.dao
                    .selectUsernameImg(mName);
        }else{
            avatarPath = getApplicationContext().getFilesDir() + DownPageFragment.dao
                    .selectUsernameImg(mName);
        }
        Bitmap avatar = null;
        if (new File(avatarPath).exists()) {
            // A file that exists but cannot be decoded makes decodeFile return null and copy
            // throw, ending the method in its catch before any band exists.
            avatar = BitmapFactory.decodeFile(avatarPath).copy(Bitmap.Config.ARGB_8888, true);
        }else{
            // If neither avatar file exists, a bundled default image is decoded instead.
            avatar = BitmapFactory.decodeResource(this.getResources(), R.mipmap.history_userimg);
        }


        //长宽相等 或长宽相差不超过 80
        if (mHeight == mWidth || (!(mHeight - mWidth > 80 || mHeight - mWidth < 0) || !(mWidth - mHeight > 80 || mWidth - mHeight < 0))) {

            //得到 字符串(name 的长度)
            TextPaint mTextPaint = new TextPaint();
            // The test above, written with negations, is true when height minus width, or width
            // minus height, lies between 0 and 80, the same as pathTOoBitmap's first branch. The
            // name is measured at mHeight / 24 pixels, and the name paints below use that same
            // size, so the text fits the band.
            mTextPaint.setTextSize(mHeight / 24);
            mTextPaint.setTypeface(mTypeface);
            double mNameTotal = Double.valueOf(String.valueOf(mTextPaint.measureText(mName)));
            mGrounp = 0.14;
            //整张背景图的宽度
            int mBoundle = (int) (mHeight / 18.75 * 2.0) + (int) (mHeight / 18.75) / 8 * 6 + (int) mNameTotal;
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
            // The thick line along y = 0 covers the whole band (see the same step in
            // pathTOoBitmap), so the erase colour does not show.
            mCanvas.drawLine(0, 0, mBoundle, 0, mPaint);
            mCanvasBlack.drawLine(0, 0, mBoundle, 0, mPaintBlack);
            mCanvasBlue.drawLine(0, 0, mBoundle, 0, mPaintBlue);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintYellow);
            // Band width shared with the merge methods, which use it as the width of the band's
            // box.
            mWhiteTotal = mBoundle;

            //头部白色内容圆角的 bitmap
            Bitmap mAlphaBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_white);
            Bitmap mBlackBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_black);

            //根据实际情况 放大 缩小 背景图
            //缩放比例
            float mScaleWidth = ((float) (int) (mHeight / 18.75)) / mAlphaBitmap.getWidth();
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

            // The icon's top-left corner sits one eighth of its width in from the left and one
            // sixth down.
            mCanvas.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 6, null);

            mCanvasBlack.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);
            mCanvasBlue.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);
            mCanvasYellow.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 6, null);

            //将用户故名 转换为 圆形图片
            Bitmap roundAvatar = toRoundBitmap(avatar);
            mScaleWidth = ((float) (int) (mHeight / 18.75)) / roundAvatar.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 18.75)) / roundAvatar.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            //得到缩放图片 进行绘制
            roundAvatar = Bitmap.createBitmap(roundAvatar, 0, 0, roundAvatar.getWidth(), roundAvatar.getHeight(), mMatrix, true);

            //绘制圆形图片到底图上
            mCanvas.drawBitmap(roundAvatar, (int) (mHeight / 18.75) / 8 * 2 + mBlackBitmap.getWidth(),
                    mBlackBitmap.getWidth() / 6, null);

            mCanvasBlack.drawBitmap(roundAvatar, (int) (mHeight / 18.75) / 8 * 2 + mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getWidth() / 6, null);
            mCanvasBlue.drawBitmap(roundAvatar, (int) (mHeight / 18.75) / 8 * 2 + mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getWidth() / 6, null);

            mCanvasYellow.drawBitmap(roundAvatar, (int) (mHeight / 18.75) / 8 * 2 + mBlackBitmap.getWidth(),
                    mBlackBitmap.getWidth() / 6, null);
            //绘制名称
            Paint mWhitePaint = new Paint();
            mWhitePaint.setColor(Color.BLACK);
            mWhitePaint.setAntiAlias(true);//设置画笔为抗锯齿
            mWhitePaint.setTextSize(mHeight / 24);
            mWhitePaint.setTypeface(mTypeface);

            Paint mBlackPaint = new Paint();
            mBlackPaint.setColor(Color.WHITE);
            mBlackPaint.setAntiAlias(true);//设置画笔为抗锯齿
            mBlackPaint.setTextSize(mHeight / 24);
            mBlackPaint.setTypeface(mTypeface);

            mCanvas.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 4,
                    (int) (mBlackBitmap.getWidth() / 1.1), mWhitePaint);

            mCanvasBlack.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 4,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasBlue.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 4,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasYellow.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 4,
                    (int) (mBlackBitmap.getWidth() / 1.1), mWhitePaint);

            // The light band is the starting colour; colour clicks swap resultBitmap later.
            resultBitmap = mTestBitmap;

        } else if (mHeight - mWidth >= 150) {//高比宽多出 150 及以上

            //得到 字符串(name 的长度)
            TextPaint mTextPaint = new TextPaint();
            // Frames at least 150 px taller than wide reach this branch. The name is measured at
            // mHeight / 27, the size also used to draw it.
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
            mCanvasBlue.drawLine(0, 0, mBoundle, 0, mPaintBlue);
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
            mCanvasBlue.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);
            mCanvasYellow.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 6, null);

            //将用户故名 转换为 圆形图片
            Bitmap roundAvatar = toRoundBitmap(avatar);
            mScaleWidth = ((float) (int) (mHeight / 21.5)) / roundAvatar.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 21.5)) / roundAvatar.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            //得到缩放图片 进行绘制
            roundAvatar = Bitmap.createBitmap(roundAvatar, 0, 0, roundAvatar.getWidth(), roundAvatar.getHeight(), mMatrix, true);

            //绘制圆形图片到底图上
            mCanvas.drawBitmap(roundAvatar, (int) (mHeight / 21.5) / 8 * 2 + mBlackBitmap.getWidth(),
                    mBlackBitmap.getWidth() / 6, null);

            mCanvasBlack.drawBitmap(roundAvatar, (int) (mHeight / 21.5) / 8 * 2 + mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getWidth() / 6, null);
            mCanvasBlue.drawBitmap(roundAvatar, (int) (mHeight / 21.5) / 8 * 2 + mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getWidth() / 6, null);

            mCanvasYellow.drawBitmap(roundAvatar, (int) (mHeight / 21.5) / 8 * 2 + mBlackBitmap.getWidth(),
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

            mCanvas.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 3,
                    (int) (mBlackBitmap.getWidth() / 1.1), mWhitePaint);

            mCanvasBlack.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasBlue.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasYellow.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 3,
                    (int) (mBlackBitmap.getWidth() / 1.1), mWhitePaint);

            resultBitmap = mTestBitmap;

        } else if (mHeight - mWidth >= 51) {//高比宽多出 51 及以上

            //得到 字符串(name 的长度)
            TextPaint mTextPaint = new TextPaint();
            // Given the earlier branches, this one sees frames 81 to 149 px taller than wide; the
            // sizes equal those of the branch before.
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
            mCanvasBlue.drawLine(0, 0, mBoundle, 0, mPaintBlue);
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

            mCanvas.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);

            mCanvasBlack.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);
            mCanvasBlue.drawBitmap(mAlphaBitmap, mBlackBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);
            mCanvasYellow.drawBitmap(mBlackBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 6, null);

            //将用户故名 转换为 圆形图片
            Bitmap roundAvatar = toRoundBitmap(avatar);
            mScaleWidth = ((float) (int) (mHeight / 21.5)) / roundAvatar.getWidth();
            mScaleHeight = ((float) (int) (mHeight / 21.5)) / roundAvatar.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            //得到缩放图片 进行绘制
            roundAvatar = Bitmap.createBitmap(roundAvatar, 0, 0, roundAvatar.getWidth(), roundAvatar.getHeight(), mMatrix, true);

            //绘制圆形图片到底图上
            mCanvas.drawBitmap(roundAvatar, (int) (mHeight / 21.5) / 8 * 2 + mBlackBitmap.getWidth(),
                    mBlackBitmap.getWidth() / 6, null);

            mCanvasBlack.drawBitmap(roundAvatar, (int) (mHeight / 21.5) / 8 * 2 + mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getWidth() / 6, null);
            mCanvasBlue.drawBitmap(roundAvatar, (int) (mHeight / 21.5) / 8 * 2 + mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getWidth() / 6, null);

            mCanvasYellow.drawBitmap(roundAvatar, (int) (mHeight / 21.5) / 8 * 2 + mBlackBitmap.getWidth(),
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
            mCanvasBlue.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasYellow.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mWhitePaint);

            resultBitmap = mTestBitmap;

        } else if (mWidth - mHeight <= 300 && mWidth - mHeight >= 51) {//宽比高多出 51 到 300

            //得到 字符串(name 的长度)
            TextPaint mTextPaint = new TextPaint();
            // Frames 51 to 300 px wider reach this test, but 51 to 80 already went to the first
            // branch, so this one covers 81 to 300.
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
            mCanvasBlue.drawLine(0, 0, mBoundle, 0, mPaintBlue);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintYellow);
            mWhiteTotal = mBoundle;

            //头部白色内容圆角的 bitmap
            Bitmap mAlphaBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_white);
            Bitmap mBlackBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_black);

            //根据实际情况 放大 缩小 背景图
            float mScaleWidth = ((float) (mHeight / 15)) / mAlphaBitmap.getWidth();
            float mScaleHeight = ((float) (mHeight / 15)) / mAlphaBitmap.getHeight();
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mAlphaBitmap = Bitmap.createBitmap(mAlphaBitmap, 0, 0, mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getHeight(), mMatrix, true);

            mScaleWidth = ((float) (mHeight / 15)) / mBlackBitmap.getWidth();
            mScaleHeight = ((float) (mHeight / 15)) / mBlackBitmap.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mBlackBitmap = Bitmap.createBitmap(mBlackBitmap, 0, 0, mBlackBitmap.getWidth(),
                    mBlackBitmap.getHeight(), mMatrix, true);

            mCanvas.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 8, null);

            mCanvasBlack.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 8, null);
            mCanvasBlue.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 8, null);
            mCanvasYellow.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 8, null);

            //将用户故名 转换为 圆形图片
            Bitmap roundAvatar = toRoundBitmap(avatar);
            mScaleWidth = ((float) (mHeight / 15)) / roundAvatar.getWidth();
            mScaleHeight = ((float) (mHeight / 15)) / roundAvatar.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            //得到缩放图片 进行绘制
            roundAvatar = Bitmap.createBitmap(roundAvatar, 0, 0, roundAvatar.getWidth(), roundAvatar.getHeight(), mMatrix, true);

            //绘制圆形图片到底图上
            mCanvas.drawBitmap(roundAvatar, mHeight / 15 / 8 * 2 + mBlackBitmap.getWidth(), mBlackBitmap.getWidth() / 8,
                    null);

            mCanvasBlack.drawBitmap(roundAvatar, mHeight / 15 / 8 * 2 + mAlphaBitmap.getWidth(), mAlphaBitmap.getWidth() / 8,
                    null);
            mCanvasBlue.drawBitmap(roundAvatar, mHeight / 15 / 8 * 2 + mAlphaBitmap.getWidth(), mAlphaBitmap.getWidth() / 8,
                    null);

            mCanvasYellow.drawBitmap(roundAvatar, mHeight / 15 / 8 * 2 + mBlackBitmap.getWidth(), mBlackBitmap.getWidth() / 8,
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
            mCanvasBlue.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.1), mBlackPaint);
            mCanvasYellow.drawText(mName, mAlphaBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 3,
                    (int) (mBlackBitmap.getWidth() / 1.1), mWhitePaint);

            resultBitmap = mTestBitmap;

        } else if (mWidth - mHeight >= 450) {//宽比高多出 450 及以上

            //得到 字符串(name 的长度)
            TextPaint mTextPaint = new TextPaint();
            // At least 450 px wider than high; this is checked before the next branch, so that one
            // ends at 449.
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
            mCanvasBlue.drawLine(0, 0, mBoundle, 0, mPaintBlue);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintYellow);

            mWhiteTotal = mBoundle;
            //头部白色内容圆角的 bitmap
            Bitmap mAlphaBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_white);
            Bitmap mBlackBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_black);

            //根据实际情况 放大 缩小 背景图
            float mScaleWidth = ((float) (mHeight / 10)) / mAlphaBitmap.getWidth();
            float mScaleHeight = ((float) (mHeight / 10)) / mAlphaBitmap.getHeight();
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mAlphaBitmap = Bitmap.createBitmap(mAlphaBitmap, 0, 0, mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getHeight(), mMatrix, true);

            mScaleWidth = ((float) (mHeight / 10)) / mBlackBitmap.getWidth();
            mScaleHeight = ((float) (mHeight / 10)) / mBlackBitmap.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mBlackBitmap = Bitmap.createBitmap(mBlackBitmap, 0, 0, mBlackBitmap.getWidth(),
                    mBlackBitmap.getHeight(), mMatrix, true);

            mCanvas.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 10, null);

            mCanvasBlack.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 10, null);
            mCanvasBlue.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 10, null);
            mCanvasYellow.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 10, null);
            //将用户故名 转换为 圆形图片
            Bitmap roundAvatar = toRoundBitmap(avatar);
            mScaleWidth = ((float) (mHeight / 10)) / roundAvatar.getWidth();
            mScaleHeight = ((float) (mHeight / 10)) / roundAvatar.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            //得到缩放图片 进行绘制
            roundAvatar = Bitmap.createBitmap(roundAvatar, 0, 0, roundAvatar.getWidth(), roundAvatar.getHeight(), mMatrix, true);
            //绘制圆形图片到底图上
            mCanvas.drawBitmap(roundAvatar, mHeight / 10 / 8 * 2 + mBlackBitmap.getWidth(), mBlackBitmap.getWidth() / 10,
                    null);
            mCanvasBlack.drawBitmap(roundAvatar, mHeight / 10 / 8 * 2 + mAlphaBitmap.getWidth(), mAlphaBitmap.getWidth() / 10,
                    null);
            mCanvasBlue.drawBitmap(roundAvatar, mHeight / 10 / 8 * 2 + mAlphaBitmap.getWidth(), mAlphaBitmap.getWidth() / 10,
                    null);

            mCanvasYellow.drawBitmap(roundAvatar, mHeight / 10 / 8 * 2 + mBlackBitmap.getWidth(), mBlackBitmap.getWidth() / 10,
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
            mCanvasBlue.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.2), mBlackPaint);
            mCanvasYellow.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 3,
                    (int) (mBlackBitmap.getWidth() / 1.2), mWhitePaint);

            resultBitmap = mTestBitmap;

        } else if (mWidth - mHeight >= 301) {//宽比高多出 301 到 449

            //得到 字符串(name 的长度)
            TextPaint mTextPaint = new TextPaint();
            // Frames 301 to 449 px wider; the sizes are the same as the 450-and-up branch.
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
            mCanvasBlue.drawLine(0, 0, mBoundle, 0, mPaintBlue);
            mCanvasYellow.drawLine(0, 0, mBoundle, 0, mPaintYellow);

            mWhiteTotal = mBoundle;
            //头部白色内容圆角的 bitmap
            Bitmap mAlphaBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_white);
            Bitmap mBlackBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.repost_black);

            //根据实际情况 放大 缩小 背景图
            float mScaleWidth = ((float) (mHeight / 10)) / mAlphaBitmap.getWidth();
            float mScaleHeight = ((float) (mHeight / 10)) / mAlphaBitmap.getHeight();
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mAlphaBitmap = Bitmap.createBitmap(mAlphaBitmap, 0, 0, mAlphaBitmap.getWidth(),
                    mAlphaBitmap.getHeight(), mMatrix, true);

            mScaleWidth = ((float) (mHeight / 10)) / mBlackBitmap.getWidth();
            mScaleHeight = ((float) (mHeight / 10)) / mBlackBitmap.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            mBlackBitmap = Bitmap.createBitmap(mBlackBitmap, 0, 0, mBlackBitmap.getWidth(),
                    mBlackBitmap.getHeight(), mMatrix, true);

            mCanvas.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 10, null);

            mCanvasBlack.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 10, null);
            mCanvasBlue.drawBitmap(mAlphaBitmap, mAlphaBitmap.getWidth() / 8, mAlphaBitmap.getWidth() / 10, null);
            mCanvasYellow.drawBitmap(mBlackBitmap, mBlackBitmap.getWidth() / 8, mBlackBitmap.getWidth() / 10, null);
            //将用户故名 转换为 圆形图片
            Bitmap roundAvatar = toRoundBitmap(avatar);
            mScaleWidth = ((float) (mHeight / 10)) / roundAvatar.getWidth();
            mScaleHeight = ((float) (mHeight / 10)) / roundAvatar.getHeight();
            mMatrix = new Matrix();
            mMatrix.postScale(mScaleWidth, mScaleHeight);
            //得到缩放图片 进行绘制
            roundAvatar = Bitmap.createBitmap(roundAvatar, 0, 0, roundAvatar.getWidth(), roundAvatar.getHeight(), mMatrix, true);
            //绘制圆形图片到底图上
            mCanvas.drawBitmap(roundAvatar, mHeight / 10 / 8 * 2 + mBlackBitmap.getWidth(), mBlackBitmap.getWidth() / 10,
                    null);
            mCanvasBlack.drawBitmap(roundAvatar, mHeight / 10 / 8 * 2 + mAlphaBitmap.getWidth(), mAlphaBitmap.getWidth() / 10,
                    null);
            mCanvasBlue.drawBitmap(roundAvatar, mHeight / 10 / 8 * 2 + mAlphaBitmap.getWidth(), mAlphaBitmap.getWidth() / 10,
                    null);

            mCanvasYellow.drawBitmap(roundAvatar, mHeight / 10 / 8 * 2 + mBlackBitmap.getWidth(), mBlackBitmap.getWidth() / 10,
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
            mCanvasBlue.drawText(mName, mAlphaBitmap.getWidth() * 2 + mAlphaBitmap.getWidth() / 8 * 3,
                    (int) (mAlphaBitmap.getWidth() / 1.2), mBlackPaint);
            mCanvasYellow.drawText(mName, mBlackBitmap.getWidth() * 2 + mBlackBitmap.getWidth() / 8 * 3,
                    (int) (mBlackBitmap.getWidth() / 1.2), mWhitePaint);

            resultBitmap = mTestBitmap;
        }

        // Reached only when the try completes; the bands and resultBitmap are set by then.
        return mBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback after a caught exception. mBitmap and the size fields may already have been set
        // before the failure.
        return vidod_image;
    }

    // Decodes the picture into mBitmap, reads its pixel size and builds the four colour bands: an
    // icon, the round avatar and the account name on a coloured band. The band's height, icon size
    // and text size depend on how far width and height differ. It sets mHeight, mWidth, mGrounp,
    // mWhiteTotal, the four band fields and resultBitmap, and returns mBitmap, or null after a
    // caught exception.
    private Bitmap pathTOoBitmap() {

        Bitmap avatar;
        int iconsWidth;
        int nameWidth;
        try{

            Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/Helvetica-Regular.ttf");

            try {
                // copy with true gives a mutable bitmap. On OutOfMemoryError the file is decoded
                // again and copied as RGB_565, which uses 2 bytes per pixel instead of 4 and has
                // no alpha.
                mBitmap = BitmapFactory.decodeFile (mImgPath).copy (Bitmap.Config.ARGB_8888, true);
            } catch (OutOfMemoryError e) {
                mBitmap = BitmapFactory.decodeFile (mImgPath).copy (Bitmap.Config.RGB_565, true);
            }

            BitmapFactory.Options options = new BitmapFactory.Options ();
            // A second decode, with options, fills outWidth and outHeight. Without sampling these
            // equal mBitmap's size, the size the merges stretch it to.
            BitmapFactory.decodeFile (mImgPath,options);

            mHeight=options.outHeight;
            mWidth=options.outWidth;


            String filename = null;
            // The avatar path returned for mName is tried under external storage first, then under
            // the app's files directory.
            if (new File (Environment.getExternalStorageDirectory ().getAbsolutePath () + DownPageFragment.dao.selectUsernameImg (mName)).exists ())
                filename = Environment.getExternalStorageDirectory ().getAbsolutePath () + DownPageFragment.dao.selectUsernameImg (mName);

            else
                filename = getApplicationContext ().getFilesDir ()+ DownPageFragment.dao.selectUsernameImg (mName);


            // If neither file exists, a bundled default image is decoded. A file that exists but
            // cannot be decoded makes copy throw, which ends the method in its catch.
            if (new File (filename).exists ()) {
                avatar = BitmapFactory.decodeFile (filename).copy (Bitmap.Config.ARGB_8888, true);
            } else {
                avatar = BitmapFactory.decodeResource (getResources (), R.mipmap.history_userimg);
            }

            // Near-square pictures, with width and height within 80 px of each other in either
            // direction. Each integer size difference reaches exactly one branch of this chain.
            if (mHeight==mWidth||
                    (mHeight-mWidth<=80&&(mHeight-mWidth)>=0)||
                    (mWidth-mHeight<=80&&(mWidth-mHeight)>=0)){



                TextPaint textPaint_tj=new TextPaint ();
                textPaint_tj.setTextSize (mHeight/24);
                textPaint_tj.setTypeface (typeface);
                // Name width in whole pixels, truncated, e.g. 123.7 becomes 123. An empty name
                // gives 0 and the strip is just iconsWidth wide.
                nameWidth = (int) Double.valueOf (String.valueOf (textPaint_tj.measureText (mName))).doubleValue ();
                // 0.14 of the height is the stroke width; the band is half of it, 75 px tall for
                // 1080.
                mGrounp=0.14;
                // Width taken by the arrow, the avatar and the gaps around the name. With mHeight
                // 1080 the icon is (int)57.6 = 57, and iconsWidth = (int)115.2 + 57 / 8 * 6 = 115 +
                // 42 = 157.
                iconsWidth=(int)(mHeight/ 18.75*2.0)+(int)(mHeight/ 18.75)/8*6;//添加到文字两边的总图片的宽度

                //拼图结果
                mTestBitmap = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);

                // All four bands are iconsWidth + nameWidth wide and (int)(mHeight * mGrounp) / 2
                // tall, for example 157 + 200 = 357 by 75 for 1080 high and a 200 px name. Equal
                // sizes mean a colour swap never changes the box the merges draw into. The erase
                // colour is only a base that the stroke below paints over.
                mTestBitmap.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlack = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlack.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlue = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlue.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapYellow = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapYellow.eraseColor (Color.parseColor ("#FF0000"));
                //画笔
                Canvas reCanvas = new Canvas (mTestBitmap);
                Canvas reCanvas_black = new Canvas (mMTestBitmapBlack);
                Canvas reCanvas_blue = new Canvas (mMTestBitmapBlue);
                Canvas reCanvas_yellow = new Canvas (mMTestBitmapYellow);
                Paint paint = new Paint ();
                paint.setColor (Color.WHITE);
                // The stroke is twice the strip height and the line runs along y = 0. Half of it
                // falls above the bitmap and the other half fills the full height, e.g. a 151 px
                // stroke over a 75 px strip. With the default butt cap the line spans exactly
                // 0..iconsWidth+nameWidth, which is the strip width.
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
                reCanvas.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint);
                //黑色框框的画笔
                reCanvas_black.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_black);
                reCanvas_blue.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_blue);
                reCanvas_yellow.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_yellow);

                // Band width shared with the merge methods, which draw the band into a box of
                // exactly this width.
                mWhiteTotal =iconsWidth+nameWidth;
                Bitmap white_bitmap = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_white);
                int white_width = white_bitmap.getWidth ();
                int white_height = white_bitmap.getHeight ();
                Matrix white_matrix = new Matrix ();
                // The icon is scaled to a square of (int)(mHeight / 18.75) px, 57 for 1080,
                // whatever the resource's own size.
                white_matrix.postScale (((float)((int)(mHeight/ 18.75)))/ white_width, ((float)((int)(mHeight/ 18.75)))/ white_height); // 长和宽放大缩小的比例
                white_bitmap = Bitmap.createBitmap (white_bitmap, 0, 0, white_width, white_height, white_matrix, true);

                Bitmap black_bitmap = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_black);
                int black_width = black_bitmap.getWidth ();
                int black_height = black_bitmap.getHeight ();
                Matrix black_matrix = new Matrix ();
                black_matrix.postScale (((float)((int)(mHeight/ 18.75)))/ black_width, ((float)((int)(mHeight/ 18.75)))/ black_height); // 长和宽放大缩小的比例
                black_bitmap = Bitmap.createBitmap (black_bitmap, 0, 0, black_width, black_height, black_matrix, true);

                // The dark icon goes on the light and yellow bands, the light icon on the black
                // and blue ones. Each is placed an eighth of its width from the left and a sixth
                // from the top: 7 and 9 for a 57 px icon, so it ends at y 66 inside a 75 px band.
                reCanvas.drawBitmap (black_bitmap,black_bitmap.getWidth ()/8,black_bitmap.getWidth ()/6,null);//黑色小箭头
                reCanvas_black.drawBitmap (white_bitmap,white_bitmap.getWidth ()/8,white_bitmap.getWidth ()/6,null);
                reCanvas_blue.drawBitmap (white_bitmap,white_bitmap.getWidth ()/8,white_bitmap.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (black_bitmap,black_bitmap.getWidth ()/8,black_bitmap.getWidth ()/6,null);

                //圆形头像
                avatar=toRoundBitmap (avatar);
                // The avatar is cut to a circle first, then scaled to the icon's size.
                int user_icon_width = avatar.getWidth ();
                int user_icon_height = avatar.getHeight ();
                Matrix user_icon_matrix = new Matrix ();
                user_icon_matrix.postScale (((float)((int)(mHeight/ 18.75)))/ user_icon_width, ((float)((int)(mHeight/ 18.75)))/ user_icon_height); // 长和宽放大缩小的比例
                avatar = Bitmap.createBitmap (avatar, 0, 0, user_icon_width, user_icon_height, user_icon_matrix, true);

                // The avatar sits after the icon with a gap: x = 57 / 8 * 2 + 57 = 71 for 1080, so
                // it ends at 128, before the name at 142.
                reCanvas.drawBitmap (avatar,(int) (mHeight / 18.75) / 8 * 2+black_bitmap.getWidth (),black_bitmap.getWidth ()/6,null);
                reCanvas_black.drawBitmap (avatar,(int) (mHeight / 18.75) / 8 * 2+white_bitmap.getWidth (),white_bitmap.getWidth ()/6,null);
                reCanvas_blue.drawBitmap (avatar,(int) (mHeight / 18.75) / 8 * 2+white_bitmap.getWidth (),white_bitmap.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (avatar,(int) (mHeight / 18.75) / 8 * 2+black_bitmap.getWidth (),black_bitmap.getWidth ()/6,null);

                Paint mu_black =new Paint ();
                mu_black.setColor (Color.BLACK);
                mu_black.setAntiAlias (true);
                // Must match the text size used to measure nameWidth, or the name will not fit the
                // strip width.
                mu_black.setTextSize (mHeight/24);
                mu_black.setTypeface (typeface);
                Paint mu_white =new Paint ();
                mu_white.setColor (Color.WHITE);
                mu_white.setAntiAlias (true);
                mu_white.setTextSize (mHeight/24);
                mu_white.setTypeface (typeface);

                // The name starts at 2 icons plus 4 eighths (114 + 28 = 142 for 1080), leaving
                // iconsWidth - 142 = 15 px after it. The baseline at icon / 1.1 (51) sits near the
                // icon's bottom edge.
                reCanvas.drawText (mName,black_bitmap.getWidth ()*2+black_bitmap.getWidth ()/8*4,(int)(black_bitmap.getWidth ()/1.1),mu_black);
                reCanvas_black.drawText (mName,white_bitmap.getWidth ()*2+white_bitmap.getWidth ()/8*4,(int)(white_bitmap.getWidth ()/1.1),mu_white);
                reCanvas_blue.drawText (mName,white_bitmap.getWidth ()*2+white_bitmap.getWidth ()/8*4,(int)(white_bitmap.getWidth ()/1.1),mu_white);
                reCanvas_yellow.drawText (mName,black_bitmap.getWidth ()*2+black_bitmap.getWidth ()/8*4,(int)(black_bitmap.getWidth ()/1.1),mu_black);

                // The light band is the starting colour; colour clicks swap resultBitmap later.
                resultBitmap = mTestBitmap;

            }else if (mHeight-mWidth>=150){


                // Pictures at least 150 px taller than wide. Text size is mHeight / 27, 71 for
                // 1920 high, used for both measuring and drawing the name.
                TextPaint textPaint_tj=new TextPaint ();
                textPaint_tj.setTextSize (mHeight/27);
                textPaint_tj.setTypeface (typeface);
                nameWidth = (int) Double.valueOf (String.valueOf (textPaint_tj.measureText (mName))).doubleValue ();
                // For 1920 high the band is (int)230.4 / 2 = 115 px tall.
                mGrounp=0.12;
                // For 1920: icon (int)89.3 = 89, iconsWidth = (int)178.6 + 89 / 8 * 5 = 178 + 55 =
                // 233.
                iconsWidth =(int)(mHeight / 21.5 *2)+(int)(mHeight/ 21.5)/8*5;//添加到文字两边的总图片的宽度

                //拼图结果
                mTestBitmap = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);

                mTestBitmap.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlack = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlack.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlue = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlue.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapYellow = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapYellow.eraseColor (Color.parseColor ("#FF0000"));


                //画笔
                Canvas reCanvas = new Canvas (mTestBitmap);
                Canvas reCanvas_black = new Canvas (mMTestBitmapBlack);
                Canvas reCanvas_blue = new Canvas (mMTestBitmapBlue);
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
                reCanvas.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint);
                //黑色框框的画笔
                reCanvas_black.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_black);
                reCanvas_blue.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_blue);
                reCanvas_yellow.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_yellow);

                mWhiteTotal =iconsWidth+nameWidth;


                Bitmap tp_white = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_white);
                int white_width = tp_white.getWidth ();
                int white_height = tp_white.getHeight ();
                Matrix matrix_white = new Matrix ();
                matrix_white.postScale (((float) ((int) (mHeight / 21.5))) / white_width, ((float) ((int) (mHeight / 21.5))) / white_height); // 长和宽放大缩小的比例
                tp_white = Bitmap.createBitmap (tp_white, 0, 0, white_width, white_height, matrix_white, true);

                Bitmap tp_black = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_black);
                int black_width = tp_black.getWidth ();
                int black_height = tp_black.getHeight ();
                Matrix matrix_black = new Matrix ();
                matrix_black.postScale (((float)((int)(mHeight/ 21.5)))/ black_width, ((float)((int)(mHeight/ 21.5)))/ black_height); // 长和宽放大缩小的比例
                tp_black = Bitmap.createBitmap (tp_black, 0, 0, black_width, black_height, matrix_black, true);

                // For an 89 px icon the offsets are 11 across and 14 down, so it ends at y 103
                // inside the 115 px band.
                reCanvas.drawBitmap (tp_black,tp_black.getWidth ()/8,tp_black.getWidth ()/6,null);//黑色小箭头
                reCanvas_black.drawBitmap (tp_white,tp_white.getWidth ()/8,tp_white.getWidth ()/6,null);
                reCanvas_blue.drawBitmap (tp_white,tp_white.getWidth ()/8,tp_white.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (tp_black,tp_black.getWidth ()/8,tp_black.getWidth ()/6,null);

                //圆形头像
                avatar=toRoundBitmap (avatar);
                int user_icon_width = avatar.getWidth ();
                int user_icon_height = avatar.getHeight ();
                Matrix user_icon_matrix = new Matrix ();
                user_icon_matrix.postScale (((float)((int)(mHeight/ 21.5)))/ user_icon_width, ((float)((int)(mHeight/ 21.5)))/ user_icon_height); // 长和宽放大缩小的比例
                avatar = Bitmap.createBitmap (avatar, 0, 0, user_icon_width, user_icon_height, user_icon_matrix, true);

                reCanvas.drawBitmap (avatar,(int) (mHeight / 21.5) / 8 * 2+tp_black.getWidth (),tp_black.getWidth ()/6,null);
                reCanvas_black.drawBitmap (avatar,(int) (mHeight / 21.5) / 8 * 2+tp_white.getWidth (),tp_white.getWidth ()/6,null);
                reCanvas_blue.drawBitmap (avatar,(int) (mHeight / 21.5) / 8 * 2+tp_white.getWidth (),tp_white.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (avatar,(int) (mHeight / 21.5) / 8 * 2+tp_black.getWidth (),tp_black.getWidth ()/6,null);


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

                // Name at two icons plus three eighths, 178 + 33 = 211 for 1920, leaving 22 px of
                // the 233 px icon area after it.
                reCanvas.drawText (mName,tp_black.getWidth ()*2+tp_black.getWidth ()/8*3,(int)(tp_black.getWidth ()/1.1),mu_black);
                reCanvas_black.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_white);
                reCanvas_blue.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_white);
                reCanvas_yellow.drawText (mName,tp_black.getWidth ()*2+tp_black.getWidth ()/8*3,(int)(tp_black.getWidth ()/1.1),mu_black);

                resultBitmap = mTestBitmap;

            } else if( 51<=(mHeight-mWidth)&&(mHeight-mWidth)<=150){// 方式2

                // 51 to 150 px taller; 51 to 80 and 150 were taken by earlier branches, so this
                // sees 81 to 149.
                TextPaint textPaint_tj=new TextPaint ();
                textPaint_tj.setTextSize (mHeight/27);
                textPaint_tj.setTypeface (typeface);
                nameWidth = (int) Double.valueOf (String.valueOf (textPaint_tj.measureText (mName))).doubleValue ();
                mGrounp=0.12;
                // For 1200 high: icon 55, icon area 111 + 6 * 5 = 141, band (int)144 / 2 = 72
                // tall, text size 44.
                iconsWidth =(int)(mHeight/ 21.5*2)+(int)(mHeight/ 21.5)/8*5;//添加到文字两边的总图片的宽度

                //拼图结果
                mTestBitmap = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);

                mTestBitmap.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlack = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlack.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlue = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlue.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapYellow = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapYellow.eraseColor (Color.parseColor ("#FF0000"));


                //画笔
                Canvas reCanvas = new Canvas (mTestBitmap);
                Canvas reCanvas_black = new Canvas (mMTestBitmapBlack);
                Canvas reCanvas_blue = new Canvas (mMTestBitmapBlue);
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
                reCanvas.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint);
                //黑色框框的画笔
                reCanvas_black.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_black);
                reCanvas_blue.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_blue);
                reCanvas_yellow.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_yellow);

                mWhiteTotal =iconsWidth+nameWidth;


                Bitmap tp_white = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_white);
                int white_width = tp_white.getWidth ();
                int white_height = tp_white.getHeight ();
                Matrix matrix_white = new Matrix ();
                matrix_white.postScale (((float) ((int) (mHeight / 21.5))) / white_width, ((float) ((int) (mHeight / 21.5))) / white_height); // 长和宽放大缩小的比例
                tp_white = Bitmap.createBitmap (tp_white, 0, 0, white_width, white_height, matrix_white, true);

                Bitmap tp_black = BitmapFactory.decodeResource (this.getResources (), R.mipmap.repost_black);
                int black_width = tp_black.getWidth ();
                int black_height = tp_black.getHeight ();
                Matrix matrix_black = new Matrix ();
                matrix_black.postScale (((float)((int)(mHeight/ 21.5)))/ black_width, ((float)((int)(mHeight/ 21.5)))/ black_height); // 长和宽放大缩小的比例
                tp_black = Bitmap.createBitmap (tp_black, 0, 0, black_width, black_height, matrix_black, true);

                // Both icons were scaled to the same square, so their widths are equal and mixing
                // them in the offsets gives the same positions.
                reCanvas.drawBitmap (tp_black,tp_black.getWidth ()/8,tp_white.getWidth ()/6,null);//黑色小箭头
                reCanvas_black.drawBitmap (tp_white,tp_white.getWidth ()/8,tp_white.getWidth ()/6,null);
                reCanvas_blue.drawBitmap (tp_white,tp_black.getWidth ()/8,tp_white.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (tp_black,tp_white.getWidth ()/8,tp_white.getWidth ()/6,null);

                //圆形头像
                avatar=toRoundBitmap (avatar);
                int user_icon_width = avatar.getWidth ();
                int user_icon_height = avatar.getHeight ();
                Matrix user_icon_matrix = new Matrix ();
                user_icon_matrix.postScale (((float)((int)(mHeight/ 21.5)))/ user_icon_width, ((float)((int)(mHeight/ 21.5)))/ user_icon_height); // 长和宽放大缩小的比例
                avatar = Bitmap.createBitmap (avatar, 0, 0, user_icon_width, user_icon_height, user_icon_matrix, true);

                reCanvas.drawBitmap (avatar,(int) (mHeight / 21.5) / 8 * 2+tp_black.getWidth (),tp_black.getWidth ()/6,null);
                reCanvas_black.drawBitmap (avatar,(int) (mHeight / 21.5) / 8 * 2+tp_white.getWidth (),tp_white.getWidth ()/6,null);
                reCanvas_blue.drawBitmap (avatar,(int) (mHeight / 21.5) / 8 * 2+tp_white.getWidth (),tp_white.getWidth ()/6,null);
                reCanvas_yellow.drawBitmap (avatar,(int) (mHeight / 21.5) / 8 * 2+tp_black.getWidth (),tp_black.getWidth ()/6,null);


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

                // Name at two icons plus three eighths, the same layout as the 150-and-up branch.
                reCanvas.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_black);
                reCanvas_black.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_white);
                reCanvas_blue.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_white);
                reCanvas_yellow.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_black);

                resultBitmap = mTestBitmap;

            }
            else if( 301<=(mWidth-mHeight)&&(mWidth-mHeight)<450  ){// 方式3

                // Pictures 301 to 449 px wider than high, with text at mHeight / 15.
                TextPaint textPaint_tj=new TextPaint ();
                textPaint_tj.setTextSize (mHeight/15);
                textPaint_tj.setTypeface (typeface);
                nameWidth = (int) Double.valueOf (String.valueOf (textPaint_tj.measureText (mName))).doubleValue ();
                mGrounp=0.24;
                // For 1080 high: icon 108, icon area 216 + 13 * 4 = 268, band (int)259.2 / 2 = 129
                // px tall.
                iconsWidth =mHeight/10*2+mHeight/10/8*4;//添加到文字两边的总图片的宽度

                //拼图结果
                mTestBitmap = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);

                mTestBitmap.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlack = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlack.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlue = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlue.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapYellow = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapYellow.eraseColor (Color.parseColor ("#FF0000"));


                //画笔
                Canvas reCanvas = new Canvas (mTestBitmap);
                Canvas reCanvas_black = new Canvas (mMTestBitmapBlack);
                Canvas reCanvas_blue = new Canvas (mMTestBitmapBlue);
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
                reCanvas.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint);
                //黑色框框的画笔
                reCanvas_black.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_black);
                reCanvas_blue.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_blue);
                reCanvas_yellow.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_yellow);

                mWhiteTotal =iconsWidth+nameWidth;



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

                // Offsets here are an eighth across and a tenth down: 13 and 10 for a 108 px icon,
                // so it ends at y 118 inside a 129 px band.
                reCanvas.drawBitmap (black_bitmap,black_bitmap.getWidth ()/8,black_bitmap.getWidth ()/10,null);//黑色小箭头
                reCanvas_black.drawBitmap (white_bitmap,white_bitmap.getWidth ()/8,white_bitmap.getWidth ()/10,null);
                reCanvas_blue.drawBitmap (white_bitmap,white_bitmap.getWidth ()/8,white_bitmap.getWidth ()/10,null);
                reCanvas_yellow.drawBitmap (black_bitmap,black_bitmap.getWidth ()/8,black_bitmap.getWidth ()/10,null);



                //圆形头像

                avatar=toRoundBitmap (avatar);
                int user_icon_width = avatar.getWidth ();
                int user_icon_height = avatar.getHeight ();
                Matrix user_icon_matrix = new Matrix ();
                user_icon_matrix.postScale (((float)(mHeight/10))/ user_icon_width, ((float)(mHeight/10))/ user_icon_height); // 长和宽放大缩小的比例
                avatar = Bitmap.createBitmap (avatar, 0, 0, user_icon_width, user_icon_height, user_icon_matrix, true);

                // The avatar starts after the icon plus two eighths of the icon size: 26 + 108 =
                // 134 for 1080 high.
                reCanvas.drawBitmap (avatar,mHeight/10/8*2+black_bitmap.getWidth (),black_bitmap.getWidth ()/10,null);
                reCanvas_black.drawBitmap (avatar,mHeight/10/8*2+white_bitmap.getWidth (),white_bitmap.getWidth ()/10,null);
                reCanvas_blue.drawBitmap (avatar,mHeight/10/8*2+white_bitmap.getWidth (),white_bitmap.getWidth ()/10,null);
                reCanvas_yellow.drawBitmap (avatar,mHeight/10/8*2+black_bitmap.getWidth (),black_bitmap.getWidth ()/10,null);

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

                // The name starts at 2 icons plus 3 eighths, one eighth short of iconsWidth, so only
                // icon / 8 is left after it.
                reCanvas.drawText (mName,black_bitmap.getWidth ()*2+black_bitmap.getWidth ()/8*3,(int)(black_bitmap.getWidth ()/1.2),mu_black);
                reCanvas_black.drawText (mName,white_bitmap.getWidth ()*2+white_bitmap.getWidth ()/8*3,(int)(white_bitmap.getWidth ()/1.2),mu_white);
                reCanvas_blue.drawText (mName,white_bitmap.getWidth ()*2+white_bitmap.getWidth ()/8*3,(int)(white_bitmap.getWidth ()/1.2),mu_white);
                reCanvas_yellow.drawText (mName,black_bitmap.getWidth ()*2+black_bitmap.getWidth ()/8*3,(int)(black_bitmap.getWidth ()/1.2),mu_black);

                resultBitmap = mTestBitmap;

            }else if((mWidth-mHeight)>=450){

                //根据图片的宽高比例来设置画笔的粗细
                mGrounp=0.24;

                // At least 450 px wider; the measure and layout are the same as in the 301 to 449
                // branch.
                TextPaint textPaint_tj=new TextPaint ();
                textPaint_tj.setTextSize (mHeight/15);
                textPaint_tj.setTypeface (typeface);
                nameWidth = (int) Double.valueOf (String.valueOf (textPaint_tj.measureText (mName))).doubleValue ();
                // Same icon-area formula as the 301 to 449 branch, so both wide ranges give equal
                // bands for equal heights.
                iconsWidth =(mHeight/10*2+mHeight/10/8*4);//添加到文字两边的总图片的宽度
                //拼图结果
                mTestBitmap = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);

                mTestBitmap.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlack = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlack.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlue = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlue.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapYellow = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapYellow.eraseColor (Color.parseColor ("#FF0000"));


                //画笔
                Canvas reCanvas = new Canvas (mTestBitmap);
                Canvas reCanvas_black = new Canvas (mMTestBitmapBlack);
                Canvas reCanvas_blue = new Canvas (mMTestBitmapBlue);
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
                reCanvas.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint);
                //黑色框框的画笔
                reCanvas_black.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_black);
                reCanvas_blue.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_blue);
                reCanvas_yellow.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_yellow);
                mWhiteTotal =iconsWidth+nameWidth;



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

                // An eighth across and a tenth down, as in the 301 to 449 branch.
                reCanvas.drawBitmap (black_bitmap,black_bitmap.getWidth ()/8,black_bitmap.getWidth ()/10,null);//黑色小箭头
                reCanvas_black.drawBitmap (white_bitmap,white_bitmap.getWidth ()/8,white_bitmap.getWidth ()/10,null);
                reCanvas_blue.drawBitmap (white_bitmap,white_bitmap.getWidth ()/8,white_bitmap.getWidth ()/10,null);
                reCanvas_yellow.drawBitmap (black_bitmap,black_bitmap.getWidth ()/8,black_bitmap.getWidth ()/10,null);



                //圆形头像
                avatar=toRoundBitmap (avatar);
                int user_icon_width = avatar.getWidth ();
                int user_icon_height = avatar.getHeight ();
                Matrix user_icon_matrix = new Matrix ();
                user_icon_matrix.postScale (((float)(mHeight/10))/ user_icon_width, ((float)(mHeight/10))/ user_icon_height); // 长和宽放大缩小的比例
                avatar = Bitmap.createBitmap (avatar, 0, 0, user_icon_width, user_icon_height, user_icon_matrix, true);

                reCanvas.drawBitmap (avatar,mHeight/10/8*2+black_bitmap.getWidth (),black_bitmap.getWidth ()/10,null);
                reCanvas_black.drawBitmap (avatar,mHeight/10/8*2+white_bitmap.getWidth (),white_bitmap.getWidth ()/10,null);
                reCanvas_blue.drawBitmap (avatar,mHeight/10/8*2+white_bitmap.getWidth (),white_bitmap.getWidth ()/10,null);
                reCanvas_yellow.drawBitmap (avatar,mHeight/10/8*2+black_bitmap.getWidth (),black_bitmap.getWidth ()/10,null);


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
                reCanvas_blue.drawText (mName,white_bitmap.getWidth ()*2+white_bitmap.getWidth ()/8*3,(int)(white_bitmap.getWidth ()/1.2),mu_white);
                reCanvas_yellow.drawText (mName,black_bitmap.getWidth ()*2+black_bitmap.getWidth ()/8*3,(int)(black_bitmap.getWidth ()/1.2),mu_black);

                resultBitmap = mTestBitmap;

            } else if(51<=(mWidth-mHeight)&&(mWidth-mHeight)<=300){// 方式5
                //根据图片的宽高比例来设置画笔的粗细
                mGrounp=0.17;

                // 51 to 300 px wider, which after the first branch means 81 to 300, with text at
                // mHeight / 20.
                TextPaint textPaint_tj=new TextPaint ();
                textPaint_tj.setTextSize (mHeight/20);
                textPaint_tj.setTypeface (typeface);
                nameWidth = (int) Double.valueOf (String.valueOf (textPaint_tj.measureText (mName))).doubleValue ();
                // For 1080: icon 72, iconsWidth = 144 + 9 * 5 = 189, strip (int)183.6 / 2 = 91.
                iconsWidth = mHeight/15*2+mHeight/15/8*5;//添加到文字两边的总图片的宽度
                //拼图结果
                mTestBitmap = Bitmap.createBitmap ((int) (iconsWidth+nameWidth), (int) (mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);

                mTestBitmap.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlack = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlack.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapBlue = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapBlue.eraseColor (Color.parseColor ("#FF0000"));
                mMTestBitmapYellow = Bitmap.createBitmap (iconsWidth+nameWidth, (int)(mHeight *mGrounp)/2, Bitmap.Config.ARGB_8888);
                mMTestBitmapYellow.eraseColor (Color.parseColor ("#FF0000"));


                //画笔
                Canvas reCanvas = new Canvas (mTestBitmap);
                Canvas reCanvas_black = new Canvas (mMTestBitmapBlack);
                Canvas reCanvas_blue = new Canvas (mMTestBitmapBlue);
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
                reCanvas.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint);
                //黑色框框的画笔
                reCanvas_black.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_black);
                reCanvas_blue.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_blue);
                reCanvas_yellow.drawLine ( 0,  0,  iconsWidth+nameWidth,  0, paint_yellow);
                mWhiteTotal =iconsWidth+nameWidth;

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


                // An eighth both ways: 9 and 9 for a 72 px icon, so the icon spans y 9 to 81 of a
                // 91 px band.
                reCanvas.drawBitmap (tp_black,tp_black.getWidth ()/8,tp_black.getWidth ()/8,null);//黑色小箭头
                reCanvas_black.drawBitmap (tp_white,tp_white.getWidth ()/8,tp_white.getWidth ()/8,null);
                reCanvas_blue.drawBitmap (tp_white,tp_white.getWidth ()/8,tp_white.getWidth ()/8,null);
                reCanvas_yellow.drawBitmap (tp_black,tp_black.getWidth ()/8,tp_black.getWidth ()/8,null);



                //圆形头像
                avatar=toRoundBitmap (avatar);
                int user_icon_width = avatar.getWidth ();
                int user_icon_height = avatar.getHeight ();
                Matrix user_icon_matrix = new Matrix ();
                user_icon_matrix.postScale (((float)(mHeight/15))/ user_icon_width, ((float)(mHeight/15))/ user_icon_height); // 长和宽放大缩小的比例
                avatar = Bitmap.createBitmap (avatar, 0, 0, user_icon_width, user_icon_height, user_icon_matrix, true);


                // The avatar starts at 18 + 72 = 90 for 1080 high and ends at 162, before the
                // name.
                reCanvas.drawBitmap (avatar,mHeight/15/8*2+tp_black.getWidth (),tp_black.getWidth ()/8,null);
                reCanvas_black.drawBitmap (avatar,mHeight/15/8*2+tp_white.getWidth (),tp_white.getWidth ()/8,null);
                reCanvas_blue.drawBitmap (avatar,mHeight/15/8*2+tp_white.getWidth (),tp_white.getWidth ()/8,null);
                reCanvas_yellow.drawBitmap (avatar,mHeight/15/8*2+tp_black.getWidth (),tp_black.getWidth ()/8,null);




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



                // Name at 2 * 72 + 27 = 171 for 1080, with the baseline at (int)(72 / 1.1) = 65.
                reCanvas.drawText (mName,tp_white.getWidth ()*2+tp_black.getWidth ()/8*3,(int)(tp_black.getWidth ()/1.1),mu_black);
                reCanvas_black.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_white);
                reCanvas_blue.drawText (mName,tp_white.getWidth ()*2+tp_white.getWidth ()/8*3,(int)(tp_white.getWidth ()/1.1),mu_white);
                reCanvas_yellow.drawText (mName,tp_white.getWidth ()*2+tp_black.getWidth ()/8*3,(int)(tp_black.getWidth ()/1.1),mu_black);

                resultBitmap = mTestBitmap;

            }


        }catch (Exception e ){
            // Any exception returns null. resultBitmap is assigned at the end of each branch, so
            // it stays unset, and the left-bottom click in onCreate then ends in its catch and
            // closes the screen.
            e.printStackTrace ();
            return null;
        }
        // Returned after a branch has built the bands; the caller in onCreate does not use the
        // value.
        return mBitmap;
    }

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
        // Crops a square and masks it to a circle. Portrait or square input keeps its top square
        // (rows 0 to width); landscape input keeps the centre square. Example: 200 by 120 gives
        // clip 40, source 40..160 by 0..120, a 120 by 120 output and radius 60.
        float left, top, right, bottom, dst_right, dst_bottom;
        if (width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            dst_right = width;
            dst_bottom = width;
        } else {
            // The radius is half the short side by integer division, so an odd side such as 121
            // gives 60.
            roundPx = height / 2;
            // Integer division: a width surplus of 81 gives a clip of 40, so the kept square is
            // shifted half a pixel left of true centre.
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
        // The mask colour only has to be opaque; SRC_IN keeps picture pixels only where the circle
        // was drawn.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect(0, 0, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);
       paint.setAntiAlias(true);
        // Clears the output so that everything outside the circle stays transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Scales the chosen source square onto the whole output square, through the circle mask.
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    // Draws the base stretched to mWidth by mHeight into a new ARGB_4444 bitmap, which uses half
    // the memory of ARGB_8888 with coarser colour steps, then draws the band in the bottom-right
    // corner. mWidth, mHeight, mGrounp and mWhiteTotal must already be set by a band builder; a
    // zero size makes createBitmap throw.
    private Bitmap mergeBitmapRightBottom(Bitmap BottomBitmap, Bitmap foreBitmap) {

        //创建一个相同大小的画布
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        //初始化
        Canvas canvas = new Canvas(bitmap);
        // 先画大图
        Rect src = new Rect(0, 0, BottomBitmap.getWidth(), BottomBitmap.getHeight());
        // The destination is the full canvas, so a base of another size is scaled to fit, as with
        // the empty bitmap used for the mIvTest preview.
        Rect dst = new Rect(0, 0, mWidth, mHeight);
        canvas.drawBitmap(BottomBitmap, src, dst, null);
        // 然后画小图
        src = new Rect(0, 0, foreBitmap.getWidth(), foreBitmap.getHeight());
        // The box is mWhiteTotal wide and (int)(mHeight * mGrounp) / 2 tall, the band's own size,
        // so it is drawn unscaled. Example: 1080 by 1080, 0.14 and a 357 px band gives a box from
        // 723,1005 to 1080,1080.
        dst = new Rect(mWidth-mWhiteTotal, mHeight -(int)(mHeight* mGrounp)/2, mWidth, mHeight);
        canvas.drawBitmap(foreBitmap, src, dst, null);
        return bitmap;
    }

    // Same steps as the bottom-right merge, with the band's box at the top edge.
    private Bitmap mergeBitmapRightTop(Bitmap BottomBitmap, Bitmap foreBitmap) {

        //创建一个相同大小的画布
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        //初始化
        Canvas canvas = new Canvas(bitmap);
        // 先画大图
        Rect src = new Rect(0, 0, BottomBitmap.getWidth(), BottomBitmap.getHeight());
        Rect dst = new Rect(0, 0, mWidth, mHeight);
        canvas.drawBitmap(BottomBitmap, src, dst, null);
        // 然后画小图
        src = new Rect(0, 0, foreBitmap.getWidth(), foreBitmap.getHeight());
        // Example: 1080 by 1080 with a 357 by 75 band gives a box from 723,0 to 1080,75.
        dst = new Rect(mWidth-mWhiteTotal, 0, mWidth, (int)(mHeight * mGrounp)/2);
        canvas.drawBitmap(foreBitmap, src, dst, null);
        return bitmap;
    }

    // Same steps, with the band's box at the left edge of the bottom.
    private Bitmap mergeBitmapLeftBottom(Bitmap BottomBitmap, Bitmap foreBitmap) {

        //创建一个相同大小的画布
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        //初始化
        Canvas canvas = new Canvas(bitmap);
        // 先画大图
        Rect src = new Rect(0, 0, BottomBitmap.getWidth(), BottomBitmap.getHeight());
        Rect dst = new Rect(0, 0, mWidth, mHeight);
        canvas.drawBitmap(BottomBitmap, src, dst, null);
        // 然后画小图
        src = new Rect(0, 0, foreBitmap.getWidth(), foreBitmap.getHeight());
        // Example: 1080 by 1080 with a 357 by 75 band gives a box from 0,1005 to 357,1080.
        dst = new Rect(0, mHeight-(int)(mHeight*mGrounp)/2, mWhiteTotal, mHeight);
        canvas.drawBitmap(foreBitmap, src, dst, null);
        return bitmap;
    }


    // Same steps, with the band's box at the top-left corner.
    private Bitmap mergeBitmapLeftTop(Bitmap BottomBitmap, Bitmap foreBitmap) {

        //创建一个相同大小的画布
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        //初始化
        Canvas canvas = new Canvas(bitmap);
        // 先画大图
        Rect src = new Rect(0, 0, BottomBitmap.getWidth(), BottomBitmap.getHeight());
        Rect dst = new Rect(0, 0, mWidth, mHeight);
        canvas.drawBitmap(BottomBitmap, src, dst, null);
        // 然后画小图
        src = new Rect(0, 0, foreBitmap.getWidth(), foreBitmap.getHeight());
        // The box starts at 0,0: for a 357 by 75 band it runs to 357,75.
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
        // Returns a same-size copy in which only the corner numbered by type stays rounded with
        // radius round: 1 top left, 2 top right, 3 bottom left, 4 bottom right. Any other type
        // squares off all four corners. A null bitmap or any other exception returns the input
        // unchanged, so null stays null.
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
            // Opaque mask: a rounded rectangle first, then square blocks over the corners that
            // should stay square.
            canvas.drawRoundRect(rectF, round, round, paint);
            // 左上角
            if (type != 1) {
                // Each corner except the one named by type is filled back in, so the union of the
                // shapes leaves a single rounded corner.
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
            // SRC_IN keeps the bitmap's pixels only where the mask is opaque, making the rounded
            // corner transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect rect = new Rect(0, 0, width, height);
            // Source and destination rectangles are the same, so the bitmap is copied without
            // scaling.
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return roundBitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    // Fills a round by round square at the top-left of the mask, squaring that corner; 6 by 6 for
    // the radius of 6 the callers pass.
    private static void clipTopLeft(Canvas canvas, Paint paint, int round,
            int width, int height) {
        Rect block = new Rect(0, 0, round, round);
        canvas.drawRect(block, paint);
    }

    // Fills a round by round square at the top-right of the mask, from width minus round to width.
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
        // Fills a round by round square at the bottom-left of the mask, from height minus round to
        // height.
        Rect block = new Rect(0, height - round, round, height);
        canvas.drawRect(block, paint);
    }

    /**
     * 右下角
     */
    private static void clipBottomRight(Canvas canvas, Paint paint, int round,
            int width, int height) {
        // Fills a round by round square at the bottom-right of the mask, squaring that corner.
        Rect block = new Rect(width - round, height - round, width, height);
        canvas.drawRect(block, paint);
    }

}
