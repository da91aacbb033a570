package com.syleno.instasave.vidstatus.picstatus.RepostActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.base.DestroyActivity;
import com.syleno.instasave.vidstatus.picstatus.common.MyView.CircleProgressBar.CircleProgressBar;
import com.syleno.instasave.vidstatus.picstatus.common.MyView.TextView.JumpingBeans;
import com.syleno.instasave.vidstatus.picstatus.common.Theme.ThemeUtil;
import java.io.File;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

@SuppressLint({"WrongConstant","ResourceType"})
public class RepostActivity extends Activity {

    public static ImageButton mRepost;
    private ImageButton mClose;
    private ImageView mIv;
    private String mName;
    private RadioButton mLeftBottom;
    private RadioButton mNulleBack;
    private ImageView mWhiteBack;
    private LinearLayout mLlColor4;
    private LinearLayout mLlColor3;
    private LinearLayout mLlColor2;
    private LinearLayout mLlColor1;
    private ImageView mColor1;
    private ImageView mColor2;
    private ImageView mColor3;
    private ImageView mColor4;
    private boolean colorFlag = true;
    private int colorStatus = 0;
    private String mImgPath;
    private TextView mTv_paste;
    private int mHeight;
    private int mWidth;
    private ImageView mIvRepost;
    private boolean imageSave = false;
    private RelativeLayout mRlRepost;
    private FrameLayout mBtOK;
    private FrameLayout mBtNotShow;
    private ImageView mRepostBackgrounp;
    private Bitmap mBitmap;
    private RadioButton mLeftTop;
    private RadioButton mRightBottom;
    private RadioButton mRightTop;

    private Bitmap mFillet;
    private static final int MSG_BEGIN = 101;
    private static final int MSG_PROGRESS = 102;
    private static final int MSG_FINISH = 103;
    private static final int MSG_SAVE = 104;

   private FrameLayout mVideoLayout;
    private VideoView mVideo;
    private ImageButton mPlayer;
    private ImageView mVideoImg;
    private String VideoHeight;
    private String Videowithe;
    private Bitmap videoBitmap;
    private double mGrounp;
    private int mWhiteTotal;
    private String mVideoWitheRepost;
    private CircleProgressBar customProgress1;
    private CircleProgressBar customProgress2;
    private JumpingBeans jumpingBeans1;
    private JumpingBeans jumpingBeans2;
    private RelativeLayout mRlVideoRepost;
    private TextView mVideoPreparing;
    private TextView mVideoCompositing;
    private ImageView mIVideoPreparedIcon;
    private View save;
    private ImageView mIvTest;
    private Bitmap mMTestBitmapBlack;
    private Bitmap mMTestBitmapBlue;
    private Bitmap mTestBitmap;
    private Bitmap mMTestBitmapYellow;
    private Bitmap repostBitmap;
    private boolean mColor = true;
    private Bitmap resultBitmap;
    private String mSavePath ;
    private TextView tvContent;
    private String userContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView, because the layout is inflated with
        // whatever theme is active at that moment.
        ThemeUtil.setTheme2(this, ImageDownloaderApplication.mThemeId);
        setContentView(R.layout.repost_activity);
        // Views are looked up before the extras are read, because both branches below use them
        // right away.
        initView();
        DestroyActivity.addDestoryActivity(this, "RepostActivity");
        Intent intent = getIntent();
        mName = intent.getStringExtra("accountNumber");
        mImgPath = intent.getStringExtra("imgPath");
        userContent = intent.getStringExtra("userContent");

        // Only an exact lowercase "jpg" extension takes the image branch; "JPG", "jpeg", "png" and
        // anything else go to the video branch. A path with no dot makes lastIndexOf return -1, so
        // the whole path is compared.
        String substring = mImgPath.substring(mImgPath.lastIndexOf(".") + 1);
        if ("jpg".equals(substring)){

            mIv.setVisibility(View.VISIBLE);
            mVideoLayout.setVisibility(View.GONE);
            pathTOoBitmap();

            mTv_paste.setText("#Repost @"+ mName);

            if (userContent!=null){
                LinearLayout llText = findViewById(R.id.ll_text);
                ViewGroup.LayoutParams parmas = llText.getLayoutParams();
                // The existing params object is changed in place before the first layout pass, so
                // the new height of 150 px is applied when the view is first laid out.
                parmas.height = 150;
                tvContent.setText("· · · · \n"+userContent);
            }else {
                tvContent.setVisibility(View.GONE);
            }

            initData();
            // Simulates a tap so the bottom-left option starts selected through the same listener
            // a user tap would trigger.
            mLeftBottom.performClick();

        }else {
            // Any failure in the video setup is only printed, which leaves the screen partly set
            // up. This includes a bad path, a missing width or height (Integer.valueOf on null),
            // or a non-numeric value.
            try {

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


                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(mImgPath);
                Videowithe = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                VideoHeight= mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                videoBitmap = mediaMetadataRetriever.getFrameAtTime();
                mVideoImg.setImageBitmap(videoBitmap);
                mRete = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);     // 码率
                String METADATA_KEY_DURATION =  mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);        // 时长(毫秒)
                mediaMetadataRetriever.release();  // 释放资源

                // Without a duration, none of the video setup below runs: no progress maxima, no
                // player listeners, and mSavePath stays null.
                if (METADATA_KEY_DURATION!=null){
                    // Whole seconds, truncated; 12500 ms gives 12.
                    int temp = Integer.valueOf(METADATA_KEY_DURATION)/1000;

                    videoInitData();
                    videoPathTOoBitmap(videoBitmap, Integer.valueOf(Videowithe), Integer.valueOf(VideoHeight));
                    // Posted to the main looper, so the maxima are set only after onCreate
                    // returns.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            double duration = temp;
                            // 两个进度条的最大值按时长的 80% / 20% 取两位有效数字
                            int temps = (int) new BigDecimal(String.valueOf(0.8 * duration))
                                    .round(new MathContext(2, RoundingMode.HALF_UP)).doubleValue();

                            customProgress1.setMax((int) new BigDecimal(String.valueOf(duration * 0.2))
                                    .round(new MathContext(2, RoundingMode.HALF_UP)).doubleValue());
                            customProgress2.setMax(temps);


                            }
                    });
                    // Only the path is built here; the file itself is not created at this point.
                    String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() +"/imageDownloaderBitmap/";

                    mSavePath =rootDir+System.currentTimeMillis()+".mp4";
                    mLeftBottom.performClick();
                    mPlayer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            mVideo.setVisibility(View.VISIBLE);
                            mPlayer.setVisibility(View.GONE);
                            mVideoImg.setVisibility(View.GONE);

                            mVideo.setVideoPath(mImgPath);
                            mVideo.start();
                        }
                    });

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
        customProgress1=(CircleProgressBar) findViewById(R.id.custom_progress1);
        customProgress1.setProgress(0);
        customProgress2=(CircleProgressBar) findViewById(R.id.custom_progress2);

        mRlVideoRepost = findViewById(R.id.rl_video_repost);
        mVideoPreparing = findViewById(R.id .video_preparing);
        mVideoCompositing = findViewById(R.id.video_compositing);
        mIVideoPreparedIcon = findViewById(R.id.iv_video_prepared_icon);
        mIvTest = findViewById( R.id.iv_test );
        tvContent = (TextView) findViewById(R.id.iv_content);
        save = findViewById(R.id.save);

    }

// The no-argument Handler binds to the looper of the thread that creates it. This field is
// initialised while the activity is constructed on the main thread, so every message is handled on
// the UI thread.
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
                int currentProgress = msg.arg1;

                // Progress arrives as one running count. The first bar fills up to its max, then
                // the second bar shows the remainder: with max1 = 2 and arg1 = 5, bar 2 gets 3.
                if (customProgress1.getMax()==customProgress1.getProgress()){
                    customProgress1.setVisibility(View.GONE);
                    customProgress2.setVisibility(View.VISIBLE);

                    mIVideoPreparedIcon.setVisibility(View.VISIBLE);
                    mVideoPreparing.setText("Prepared");
                    mVideoCompositing.setVisibility(View.VISIBLE);
                    // Once the second bar reaches its max, later progress messages are ignored.
                    if (customProgress2.getProgress()!=customProgress2.getMax()){
                        // Values outside 0..999 never move either bar.
                        if (currentProgress >= 0 && currentProgress <1000) {

                            customProgress2.setProgress(currentProgress-customProgress1.getProgress());

                        }
                    }

                }else{

                    if (currentProgress >= 0 && currentProgress <1000) {
                        customProgress1.setProgress(currentProgress);
                    }

                }

                    break;

                case MSG_FINISH:
                // The caption is copied before the share sheet opens, so it is on the clipboard
                // and can be pasted into the target app.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                if (userContent==null){
                    cmb.setPrimaryClip(ClipData.newPlainText("Label","#Repost @"+mName+"\nMade by @sample.reposter\n"));
                }else {
                    cmb.setPrimaryClip(ClipData.newPlainText("Label","#Repost @"+mName+"\nMade by @sample.reposter\n· · · ·\n"+userContent));
                }

                mRlVideoRepost.setVisibility(View.GONE);
                // The authority must equal the provider authority declared for this package, and
                // mSavePath must lie under one of that provider's configured paths, or
                // getUriForFile throws.
                Uri uriForFile = FileProvider.getUriForFile(RepostActivity.this, getPackageName() + ".fileprovider", new File(mSavePath));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                // The explicit class name limits the intent to that one share activity;
                // createChooser still wraps it in a system chooser.
                intent.setClassName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity");
                startActivity(Intent.createChooser(intent, "Repost"));
                // The activity closes right after handing the video off, so nothing here waits for
                // the share result.
                finish();
                break;
        }

    }
};

private int mResult  = 1;
private String mRete;
private long starttime = 0;


}
