/*
 * Runs the download screen: a pasted link is sorted by pattern into one of four InstaGram download
 * modes, each started on its own worker thread. Each mode reports through DownloadedBack callbacks
 * that store values in fields and post a message code to the handler field, so progress, errors
 * and results reach the views on the Handler's thread. On success, backResult reads the saved rows
 * from ContactInfoDao by account and number and fills the result card, then posts a system
 * notification. The share, send, copy and open buttons read the shared result state (backAccount,
 * backDownNumber, backRes, backItems, caption), so they do nothing useful before a download
 * finishes. The settings popup toggles silent mode and the day/night theme, each kept as one line
 * in a small text file under MainActivity.mFilesDir.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.Interface.DownloadedBack;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.MyDB.ContactInfoDao;
import com.syleno.instasave.vidstatus.picstatus.Pojo.InstaGramItem;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.Utils.UpdateUtils;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.AdsConfig;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.ConstantKey;
import com.syleno.instasave.vidstatus.picstatus.base.BaseFragment;
import com.syleno.instasave.vidstatus.picstatus.base.DestroyActivity;
import com.syleno.instasave.vidstatus.picstatus.base.FileUtils;
import com.syleno.instasave.vidstatus.picstatus.base.StaticUtils;
import com.syleno.instasave.vidstatus.picstatus.base.YouPlusServer;
import com.syleno.instasave.vidstatus.picstatus.common.BitmapCompress;
import com.syleno.instasave.vidstatus.picstatus.common.ClickStyle;
import com.syleno.instasave.vidstatus.picstatus.common.FunctionUtils;
import com.syleno.instasave.vidstatus.picstatus.common.GlideCircleTransform;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.syleno.instasave.vidstatus.picstatus.downUtils.InstaGram;
import com.syleno.instasave.vidstatus.picstatus.exitdailog.ExitAppDialog2;
import com.syleno.instasave.vidstatus.picstatus.receiver.ConnectivityChangeReceiver;
import com.google.android.gms.ads.AdListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 下载的页面
 */

@SuppressLint("WrongConstant")
public class DownPageFragment extends BaseFragment {

    //打开进度条
    private static final int OPEN_PB = 0;
    //关闭进度条
    private static final int CLOSE_PB = 1;
    //打开下载完毕的布局以及设置数据
    private static final int OPEN_DOWNLOADED = 2;
    //拉动ScrollView
    private static final int SROLLVIEW_INDEX = 3;
    //关闭进度条并修改编辑框的背景
    private static final int ERROR_CLOSE_PB = 4;
    //设置进度条的最大值
    private static final int PROGRESSBAR_UPDATE_MAX = 5;
    //设置进度条的进度值
    private static final int PROGRESSBAR_UPDATE_PROGREE = 6;
    //错误视频下载
    private static final int PARSING_ERROR = 7;
    /**
     * Failure codes for the handler; each of these cases hides both progress views and adds one to
     * the shared error counter, while GET_NO_EXISTS shows a no-topic toast and GET_PRIVATE opens
     * the private-content dialog instead of a toast.
     */
    private static final int GET_ERROR = 8;
    private static final int GET_NO_EXISTS = 9;
    private static final int GET_PRIVATE = 10;
    /**
     * Static, so each call to initView on any instance rebinds these to the newest layout;
     * listeners in initButton and dialogShowWifi read whichever view the field holds at click
     * time.
     */
    public static ImageView downButton;
    public static EditText downPath;
    /**
     * Static and replaced both in initView and midway through backResult; the rename thread in
     * initView checks it for null before touching the database.
     */
    public static ContactInfoDao dao = null;
    private ImageView mIvSetting;
    public RelativeLayout rl_user_text;
    public TextView tv_user_content_test;
    public TextView tv_user_content;
    public LinearLayout mRl_sss;
    private ImageView bt_share;
    private ImageView bt_send;
    private ImageView mBt_skip;
    private ImageView btCopyTags;
    private ImageView btCopyAll;


    public ImageView mHome_userimg;
    public ImageView mHome_img;
    private ScrollView mSrollView;
    public RelativeLayout mRlHomeStep;
    public RelativeLayout mRlHomeImg;
    public LinearLayout mRlHomeUser;
    private ImageView mIv_step1;
    private ImageView mIv_step2;
    public ImageView mIv_icon;
    private RelativeLayout rlPb;

    /**
     * Scroll distance in pixels for the SROLLVIEW_INDEX case, set once in initStep as the square
     * preview width plus 70.
     */
    private int mSkipHeight;
    /**
     * True while the caption shows all its lines, false while it is clipped to two; static, so the
     * state outlives a single fragment instance.
     */
    public static boolean captionExpanded;

    /**
     * Created lazily by sendEmptyMessageDelayed and used only for the theme-switch animation
     * sequence, kept apart from the download handler.
     */
    private InternalHandler mHandler;
    private FunctionUtils mFunctionUtils;
    /**
     * Local path of the first downloaded row after StaticUtils.subUrl; null means no result, and
     * share, send and skip all return early on null.
     */
    private String backRes;
    /**
     * Rows of the last result; share and send use element 0, the same row shown in the preview.
     */
    private List<InstaGramItem> backItems;

    /**
     * Built by the preview click and started by GoNext, either directly or once an interstitial
     * closes or fails.
     */
    Intent intent;
    /**
     * Set by onDownloaded on the download thread before OPEN_DOWNLOADED is posted, then read by
     * the handler and the preview click.
     */
    private String backDownNumber;
    private String backAccount;

    /**
     * The menu item whose checkmark mirrors silent mode; both popup menus look it up with
     * findItem.
     */
    private int checkedItemId = R.id.music;
    public TextView mHome_username;
    private NumberProgressBar pb;
    public ProgressBar mPbRound;

    /**
     * Text after "@@" in the first row's downPath, or null when there is none; decides which send
     * overload is used and whether the copy buttons act.
     */
    private String caption = null;

    /**
     * Creates the helper on first use and returns the same instance afterwards.
     */
    private FunctionUtils getFunctionUtils() {
        if (mFunctionUtils != null) return mFunctionUtils;
        mFunctionUtils = new FunctionUtils();
        return mFunctionUtils;
    }

    public DownPageFragment() {
        super();
    }

    private String mStatus;

    /**
     * Inflates the layout, binds every view, applies the app font, then calls initStep, initButton
     * and initStare in that order and starts a background rename pass. initStep must come after
     * the bindings because it resizes mHome_img and the step images, and initButton must come
     * after them because it attaches listeners to the bound views.
     */
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.down_fragment, null);
        TextView title_download = view.findViewById(R.id.title_download);
        title_download.setTypeface(ImageDownloaderApplication.TextFont);
        TextView tv_step1 = view.findViewById(R.id.tv_step1);
        tv_step1.setTypeface(ImageDownloaderApplication.TextFont);
        TextView tv_step2 = view.findViewById(R.id.tv_step2);
        tv_step2.setTypeface(ImageDownloaderApplication.TextFont);

        //广告图标的动画
        ImageView iv_ad = view.findViewById(R.id.iv_ad);
        // The drawable of iv_ad must be an AnimationDrawable or this cast throws;
        // setOneShot(false) makes the frames loop.
        final AnimationDrawable ivAd = (AnimationDrawable) iv_ad.getDrawable();
        ivAd.start();
        ivAd.setOneShot(false);
        iv_ad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The exit dialog is shown only when the receiver reports a connection and home ad
                // data has been loaded.
                if (!ConnectivityChangeReceiver.isConnected() || UpdateUtils.homeAdsData == null) {
                    Toast.makeText(getContext(), "No Data Found !", Toast.LENGTH_SHORT).show();
                } else {
                    new ExitAppDialog2(getActivity()).show();
                }
            }
        });
        //输入框
        downPath = view.findViewById(R.id.et_path);
        downPath.setTextColor(getResources().getColor(R.color.popupwindow_background_night));
        downPath.setTypeface(ImageDownloaderApplication.TextFont);
        //下载
        downButton = view.findViewById(R.id.bt_down);
        mIvSetting = view.findViewById(R.id.iv_setting);
        rl_user_text = view.findViewById(R.id.rl_user_text);
        tv_user_content_test = view.findViewById(R.id.tv_user_content_test);
        tv_user_content = view.findViewById(R.id.tv_user_content);
        tv_user_content.setTypeface(ImageDownloaderApplication.TextFont);
        mRl_sss = view.findViewById(R.id.rl_sss);
        mRl_sss.setVisibility(View.GONE);
        bt_share = view.findViewById(R.id.bt_share);
        bt_send = view.findViewById(R.id.bt_send);
        mBt_skip = view.findViewById(R.id.bt_skip);

        btCopyTags = view.findViewById(R.id.bt_copy_tags);
        btCopyAll = view.findViewById(R.id.bt_copy_all);
        // Below API 19 the skip button is hidden, so its listener cannot fire there.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            mBt_skip.setVisibility(View.GONE);
        }

        mIv_icon = view.findViewById(R.id.iv_icon);
        mSrollView = view.findViewById(R.id.sv_scroll);

        mHome_username = view.findViewById(R.id.home_username);
        mHome_userimg = view.findViewById(R.id.home_userimg);
        mHome_img = view.findViewById(R.id.home_img);

        mRlHomeStep = view.findViewById(R.id.rl_home_step);
        new RelativeLayout(getActivity());
        mIv_step1 = view.findViewById(R.id.iv_dowb_step1);
        mIv_step2 = view.findViewById(R.id.iv_dowb_step2);
        mRlHomeImg = view.findViewById(R.id.rl_home_img);
        mRlHomeUser = view.findViewById(R.id.rl_home_user);
        mRlHomeImg.setVisibility(View.GONE);
        mRlHomeUser.setVisibility(View.GONE);
        pb = view.findViewById(R.id.pb);
        rlPb = view.findViewById(R.id.rl_pb);
        mPbRound = view.findViewById(R.id.pb_round);
        dao = new ContactInfoDao();

        initStep();
        initButton(view);

        initStare();

        // Scans the external imageDownloader folder (only when it has more than one entry) for
        // names containing ".com", cuts each one back to end in "mp4", and updates the matching
        // database row before renaming the file. Example: "clip.mp4x.com" gives substring "clip."
        // and a new name "clip.mp4". A name with ".com" but no "mp4" makes substring throw, and
        // since the catch wraps the whole loop, the remaining files are skipped; a missing folder
        // makes list() return null, which lands in the same catch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String videoPath = Environment.getExternalStorageDirectory() + "/imageDownloader";
                    String[] fileNames = new File(videoPath).list();
                    if (fileNames.length > 1) {
                        for (String fileName : fileNames) {
                            if (fileName.contains(".com")) {
                                File fileVideo = new File(videoPath + "/" + fileName);
                                String substring = fileName.substring(0, fileName.indexOf("mp4"));
                                if (dao != null) {
                                    // Database paths are stored relative to external storage with
                                    // a "/imageDownloader/" prefix, so both the lookup and the new
                                    // value use that form.
                                    dao.updateItemForVideo(dao.selectItemForVideo("/imageDownloader/" + fileName), "/imageDownloader/" + substring + "mp4");
                                    fileVideo.renameTo(new File(videoPath + "/" + substring + "mp4"));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return view;
    }

    /**
     * 初始化按钮
     * tv_user_content：文字点击切换
     * downButton：下载按钮
     */
    private void initButton(View view) {
        // Wires every clickable view. The caption toggle uses tv_user_content_test, a hidden copy
        // holding the same text, to learn the full line count; clicking switches tv_user_content
        // between two lines and that count and flips captionExpanded.
        tv_user_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_user_content_test.getText() != null && tv_user_content_test.getText() != "") {
                    if (captionExpanded == true) {
                        tv_user_content.setLines(2);
                        captionExpanded = false;
                    } else {
                        tv_user_content.setLines(tv_user_content_test.getLineCount());
                        captionExpanded = true;
                    }
                }
            }
        });

        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the entered text to MainActivity.mText, overwrites info.txt in the app
                // files dir with it and puts it on the clipboard before sorting the link; a write
                // failure is only logged and the download still goes ahead.
                MainActivity.mText = downPath.getText().toString();
                downPath.setTextColor(Color.BLACK);
                try {
                    String content = MainActivity.mText;
                    FileOutputStream fos = new FileOutputStream(new File(MainActivity.mFilesDir, "info.txt"));
                    fos.write(content.getBytes());
                    fos.close();
                     /* 获取ClipBoard 服务 */
                    MainActivity.myClipboard.setPrimaryClip(ClipData.newPlainText("Label", content));
                } catch (Exception js) {
                    js.printStackTrace();
                }
                // Tests run in order and the first match wins, so a link accepted by
                // goToDownloadIGTV never reaches the later tests. Both "instagram.com/s/" and
                // "com/stories" links use downloadImgS, while profile links (by
                // "source=ig_profile" or goToDownloadPrivate) use downloadImgSource. Each branch
                // resets InstaGram.mDownloadNumber to 0 before starting.
                if (StaticUtils.goToDownloadIGTV(MainActivity.mText)) {
                    downPath.setText(MainActivity.mText);
                    InstaGram.mDownloadNumber = 0;
                    FileUtils.setLog("下载页面-进入IGTV方法");
                    downloadIG(MainActivity.mText);
                } else if (MainActivity.mText.contains("instagram.com/s/")) {
                    downPath.setText(MainActivity.mText);
                    InstaGram.mDownloadNumber = 0;
                    FileUtils.setLog("下载页面-进入推送方法");
                    downloadImgS(MainActivity.mText);
                } else if (MainActivity.mText.contains("source=ig_profile")) {
                    downPath.setText(MainActivity.mText);
                    InstaGram.mDownloadNumber = 0;
                    FileUtils.setLog("下载页面-进入个人主页方法");
                    downloadImgSource(MainActivity.mText);
                } else if (MainActivity.mText.contains("com/stories")) {
                    downPath.setText(MainActivity.mText);
                    FileUtils.setLog("下载页面-进入网页方法");
                    InstaGram.mDownloadNumber = 0;
                    downloadImgS(MainActivity.mText);
                } else if (StaticUtils.goToDownload(MainActivity.mText)) {
                    try {
                        downPath.setText(MainActivity.mText);
                        InstaGram.mDownloadNumber = 0;
                        FileUtils.setLog("下载页面-进入Instagram方法");
                        downloadInstagram(MainActivity.mText);
                    } catch (java.lang.OutOfMemoryError outOfMemoryError) {
                    }
                } else if (StaticUtils.goToDownloadPrivate(MainActivity.mText)) {
                    downPath.setText(MainActivity.mText);
                    InstaGram.mDownloadNumber = 0;
                    FileUtils.setLog("下载页面-进入个人主页方法");
                    downloadImgSource(MainActivity.mText);
                } else {
                    // No pattern matched: CLOSE_PB hides both progress views and a toast reports
                    // the link as unsupported.
                    downPath.setTextColor(getResources().getColor(R.color.black));
                    handler.sendEmptyMessage(CLOSE_PB);
                    Toast.makeText(mContext, R.string.no_is, Toast.LENGTH_SHORT).show();
                }
            }
        });
        //用户名
        mRlHomeUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds the profile URL from INSTAGRAM_PATH plus the trimmed username and
                    // restricts it to INSTAGRAM_APP_NAME; if that app is not installed,
                    // startActivity throws and the catch only logs it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticUtils.INSTAGRAM_PATH + mHome_username.getText().toString().trim()));
                    intent.setPackage(StaticUtils.INSTAGRAM_APP_NAME);
                    MainActivity.mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //跳转
        mHome_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // backAccount is null until a download finishes, so the preview does nothing
                // before then; afterwards it opens ListShowActivity with the account and download
                // number, via GoNext.
                if (backAccount != null) {
                    intent = new Intent();
                    intent.setClass(mContext, ListShowActivity.class);
                    intent.putExtra("accountNumber", backAccount);
                    intent.putExtra("number", backDownNumber);
                    GoNext();
                }
            }
        });


        mBt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = downPath.getText().toString();
                // backRes doubles as the has-result flag; the skip call gets the text from the
                // input field, not the downloaded file.
                if (backRes == null)
                    return;
                getFunctionUtils().skipToInstagram(mContext,path);
            }
        });

        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a result there is nothing to share; an empty row list also stops here.
                if (backRes == null)
                    return;
                List<InstaGramItem> items = backItems;
                if (items.size() <= 0)
                    return;
                // Uses the row shown in the result card. An image path takes priority over a video
                // path.
                if (items.get(0).getImgPath() != null) {
                    getFunctionUtils().shareImageToAll(mContext,StaticUtils.subUrl(items.get(0).getImgPath()));
                } else {
                    getFunctionUtils().shareVideoToAll(mContext,StaticUtils.subUrl(items.get(0).getVideoPath()));
                }
            }
        });
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    List<InstaGramItem> items = backItems;
                    if (items.size() > 0) {
                        InstaGramItem item = items.get(0);
                        // With no caption the short send overloads are used; otherwise the caption
                        // is passed along. The target is the image path if row 0 has one, else its
                        // video path, each trimmed by StaticUtils.subUrl.
                        if (caption == null) {
                            if (backRes == null)
                                return;
                            if (item.getImgPath() != null) {
                                getFunctionUtils().sendImageToInstagram(mContext,StaticUtils.subUrl(item.getImgPath()), backAccount);
                            } else {
                                getFunctionUtils().sendVideoToInstagram(mContext,StaticUtils.subUrl(item.getVideoPath()), backAccount);
                            }
                        } else {
                            if (backRes == null)
                                return;
                            if (item.getImgPath() != null) {
                                getFunctionUtils().sendImageToInstagram(mContext,StaticUtils.subUrl(item.getImgPath()), backAccount, caption);
                            } else {
                                getFunctionUtils().sendVideoToInstagram(mContext,StaticUtils.subUrl(item.getVideoPath()), backAccount, caption);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        btCopyTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tags = "";
                if (caption != null) {
                    try {
                        // The lazy pattern matches from each "#" up to and including the next
                        // space. Example: caption "hi #a\n#b" becomes "hi #a \n#b " after the two
                        // lines below, which yields "#a " and "#b " and copies "#a #b ".
                        String patten = "#(.*?) ";
                        Pattern p = Pattern.compile(patten);
                        // Appending a space closes a tag at the very end, and putting a space
                        // before each newline closes tags that end a line, before the newlines are
                        // removed.
                        String spacedLines = (caption + " ").replace("\n", " \n");
                        String oneLine = spacedLines.replaceAll("\n", "");
                        Matcher m = p.matcher(oneLine);
                        //打印所有匹配到的值
                        while (m.find()) {
                            tags = tags + m.group();
                        }

                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", tags);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(MainActivity.mContext, getResources().getText(R.string.download_copy_tags) + "\n" + tags, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        btCopyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (caption != null) {
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", caption);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(MainActivity.mContext, R.string.download_copy_all, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wrapper == null)
                    wrapper = new ContextThemeWrapper(MainActivity.mContext, R.style.PopupMenuStyle_night);


                // Both theme branches call the same method, so only whether the DAO holds any lock
                // images decides between the menu with lock entries and the one without.
                if (DownPageFragment.dao.selectLockImage().size() > 0) {
                    if (ImageDownloaderApplication.mThemeId == 1) {
                        showPopupMenu(MainActivity.mContext, view);
                    } else {
                        showPopupMenu(MainActivity.mContext, view);
                    }
                } else {
                    if (ImageDownloaderApplication.mThemeId == 1) {
                        showPopupMenuNoLock(MainActivity.mContext, view);
                    } else {
                        showPopupMenuNoLock(MainActivity.mContext, view);
                    }
                }
            }
        });
    }

    /**
     * Opens the stored intent, showing an interstitial first when online. AdsConfig.fbamst rotates
     * the provider 0, 1, 2, then back to 0, and is advanced after each online call whichever
     * branch ran. Example: at 2 the setStartAppInterstitialAds path runs, fbamst becomes 3 and is
     * reset to 0. Each listener starts the activity when its ad closes or fails to show. Offline,
     * the activity starts at once and the counter is left alone.
     */
    private void GoNext() {
        if (ConnectivityChangeReceiver.isConnected()) {
            switch (AdsConfig.fbamst) {
                case 0:
                    // The setFBInterstitial path is used only if an ad is already loaded;
                    // otherwise the activity opens right away in the else branch.
                    if (AdsConfig.mFBInterstitialAd.isAdLoaded()) {
                        AdsConfig.setFBInterstitial(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {

                            }
                        });
                    } else {
                        mContext.startActivity(intent);
                    }
                    break;
                case 1:
                    // Unlike case 0, no loaded check is made here; onAdClosed and onAdFailedToLoad
                    // both continue to the activity.
                    AdsConfig.setAdmobInterstitial(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            mContext.startActivity(intent);
                        }

                    });
                    break;
                case 2:
                    AdsConfig.setStartAppInterstitialAds(getActivity(), StartAppAd.AdMode.AUTOMATIC, new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            mContext.startActivity(intent);
                        }
                    });
                    break;

            }
            // Advancing after the switch means the next open uses the next provider even if this
            // one failed to show.
            AdsConfig.fbamst++;
            if (AdsConfig.fbamst > 2) {
                AdsConfig.fbamst = 0;
            }
        } else {
            mContext.startActivity(intent);
        }

    }

    /**
     * 下载中心【IG】
     *
     * @param igPath
     */
    public void downloadIG(final String igPath) {
        // Downloads an IGTV link on a new thread. OPEN_PB is posted before the work so the
        // progress views show first. Progress and completion callbacks store their values in
        // fields and post codes for the handler. In this mode the network-error and no-exist
        // callbacks are empty, so those outcomes post nothing; any exception from imgIG is
        // reported as PARSING_ERROR.
        new Thread() {
            @Override
            public void run() {
                try {
                    InstaGram instagram = new InstaGram();
                    //打开进度条
                    handler.sendEmptyMessage(OPEN_PB);
                    instagram.onDwonloader(new DownloadedBack() {

                        @Override
                        public void onDownloaded(String user, String number) {
                            // The fields are written before the message is sent, so the handler
                            // reads the new account and number when it runs backResult.
                            backAccount = user;
                            backDownNumber = number;
                            handler.sendEmptyMessage(OPEN_DOWNLOADED);
                        }

                        @Override
                        public void onDownloadMax(int max) {
                            main_max = max;
                            handler.sendEmptyMessage(PROGRESSBAR_UPDATE_MAX);
                        }

                        @Override
                        public void onDownloadProgress(int progress) {
                            main_progress = progress;
                            handler.sendEmptyMessage(PROGRESSBAR_UPDATE_PROGREE);
                        }

                        @Override
                        public void onDownloadNetError() {
                        }

                        @Override
                        public void onDownloadParsingError() {
                            handler.sendEmptyMessage(PARSING_ERROR);
                        }

                        @Override
                        public void onDownloadNoExist() {

                        }
                    });

                    instagram.imgIG(igPath, mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(PARSING_ERROR);
                }
            }
        }.start();
    }

    /**
     * Handoff fields: callbacks write them on the download thread and the PROGRESSBAR_* cases read
     * them when the message is handled, so only the latest value is shown if updates arrive faster
     * than they are handled.
     */
    private int main_max = 0;
    private int main_progress = 0;

    /**
     * Created with the Looper of the thread that constructs the fragment; every view change from
     * the download threads goes through here as a message code.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Resets the bar to 0 of 100 until PROGRESSBAR_UPDATE_MAX sets the real maximum,
                // fades the bar's container in over two seconds and shows the round spinner.
                case OPEN_PB:
                    //这种方法对应于递增进度条的线程
                    pb.setMax(100);
                    pb.setProgress(0);
                    rlPb.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 1.0f);
                    alphaAnimation.setDuration(2000);
                    alphaAnimation.setFillAfter(false);//True:图片停在动画结束位置
                    rlPb.startAnimation(alphaAnimation);
                    InstaGram.mDownloadNumber = 0;
                    mPbRound.setVisibility(View.VISIBLE);
                    break;
                case CLOSE_PB:
                    mPbRound.setVisibility(View.INVISIBLE);
                    rlPb.setVisibility(View.INVISIBLE);

                    break;
                // A failure inside backResult hides the spinner here so it does not keep turning.
                case OPEN_DOWNLOADED:
                    try {
                        backResult(backAccount, backDownNumber);

                    } catch (Exception e) {
                        e.printStackTrace();
                        mPbRound.setVisibility(View.INVISIBLE);
                    }
                    break;
                case SROLLVIEW_INDEX:
                    // Scrolls down by mSkipHeight, which moves past the square preview area to
                    // bring the help steps into view.
                    mSrollView.smoothScrollBy(0, mSkipHeight);

                    break;
                // No method here posts this code; it hides only the round spinner and leaves the
                // bar container as it is.
                case ERROR_CLOSE_PB:
                    mPbRound.setVisibility(View.INVISIBLE);
                    downPath.setTextColor(getResources().getColor(R.color.black));
                    Toast.makeText(mContext, R.string.EXCEPTION, Toast.LENGTH_SHORT).show();
                    break;
                case PROGRESSBAR_UPDATE_MAX:
                    pb.setMax(main_max);
                    break;
                case PROGRESSBAR_UPDATE_PROGREE:
                    pb.setProgress(main_progress);
                    break;
                // Each failure case adds one to the app-wide error counter, and dialogShowWifi
                // sets it back to 0, so the report dialog appears on every third counted failure.
                // Example: failures one and two only toast; the third also opens the dialog and
                // the count restarts at 0.
                case PARSING_ERROR:
                    ImageDownloaderApplication.error_num += 1;
                    mPbRound.setVisibility(View.INVISIBLE);
                    rlPb.setVisibility(View.INVISIBLE);
                    downPath.setTextColor(getResources().getColor(R.color.black));
                    if (ImageDownloaderApplication.error_num == 3) {
                        dialogShowWifi();
                    }
                    Toast.makeText(MainActivity.mContext, R.string.reDownload, Toast.LENGTH_SHORT).show();
                    break;
                case GET_ERROR:
                    ImageDownloaderApplication.error_num += 1;
                    mPbRound.setVisibility(View.INVISIBLE);
                    rlPb.setVisibility(View.INVISIBLE);
                    downPath.setTextColor(getResources().getColor(R.color.black));
                    if (ImageDownloaderApplication.error_num == 3) {
                        dialogShowWifi();
                    }
                    Toast.makeText(MainActivity.mContext, R.string.reDownload, Toast.LENGTH_SHORT).show();
                    break;
                case GET_NO_EXISTS:
                    downPath.setTextColor(getResources().getColor(R.color.black));
                    ImageDownloaderApplication.error_num += 1;
                    mPbRound.setVisibility(View.INVISIBLE);
                    rlPb.setVisibility(View.INVISIBLE);
                    if (ImageDownloaderApplication.error_num == 3) {
                        dialogShowWifi();
                    }
                    Toast.makeText(MainActivity.mContext, R.string.no_topic, Toast.LENGTH_SHORT).show();
                    break;
                // Unlike the other failure cases, this one shows the private-content dialog and no
                // toast.
                case GET_PRIVATE:
                    downPath.setTextColor(getResources().getColor(R.color.black));
                    ImageDownloaderApplication.error_num += 1;
                    mPbRound.setVisibility(View.INVISIBLE);
                    rlPb.setVisibility(View.INVISIBLE);
                    AlertDialog();
                    if (ImageDownloaderApplication.error_num == 3) {
                        dialogShowWifi();
                    }
                    break;
            }
        }
    };

    /**
     * Theme wrappers; the settings click creates the night one on first use, while the popups are
     * built from MainActivity.mContext.
     */
    private Context wrapper = null;
    private Context wrapperDay = null;

    /**
     * 下载中心【Instagram】
     *
     * @param inspath
     */
    public void downloadInstagram(final String inspath) {
        // Downloads an ordinary post link on a new thread. This is the only mode that handles
        // every callback: a network error is shown as the private-content dialog and a missing
        // post as the no-topic toast. Exceptions from img are reported as PARSING_ERROR.
        new Thread() {
            @Override
            public void run() {
                try {
                    InstaGram instagram = new InstaGram();
                    //打开进度条
                    handler.sendEmptyMessage(OPEN_PB);
                    instagram.onDwonloader(new DownloadedBack() {

                        @Override
                        public void onDownloaded(String user, String number) {
                            backAccount = user;
                            backDownNumber = number;
                            handler.sendEmptyMessage(OPEN_DOWNLOADED);
                        }

                        @Override
                        public void onDownloadMax(int max) {
                            main_max = max;
                            handler.sendEmptyMessage(PROGRESSBAR_UPDATE_MAX);
                        }

                        @Override
                        public void onDownloadProgress(int progress) {
                            main_progress = progress;
                            handler.sendEmptyMessage(PROGRESSBAR_UPDATE_PROGREE);
                        }

                        @Override
                        public void onDownloadNetError() {
                            // The network-error callback is mapped to GET_PRIVATE, so the user
                            // sees the private-content dialog for it.
                            handler.sendEmptyMessage(GET_PRIVATE);
                        }

                        @Override
                        public void onDownloadParsingError() {
                            handler.sendEmptyMessage(PARSING_ERROR);
                        }

                        @Override
                        public void onDownloadNoExist() {
                            handler.sendEmptyMessage(GET_NO_EXISTS);
                        }
                    });

                    instagram.img(inspath, mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(PARSING_ERROR);
                }
            }
        }.start();

    }

    /**
     * 下载带有用户名的个人主页
     *
     * @param inspath
     */
    public void downloadImgSource(final String inspath) {
        // Same flow as downloadIG, but runs imgSource for profile links; network-error and
        // no-exist callbacks post nothing.
        new Thread() {
            @Override
            public void run() {
                try {
                    InstaGram instagram = new InstaGram();
                    //打开进度条
                    handler.sendEmptyMessage(OPEN_PB);
                    instagram.onDwonloader(new DownloadedBack() {

                        @Override
                        public void onDownloaded(String user, String number) {
                            backAccount = user;
                            backDownNumber = number;
                            handler.sendEmptyMessage(OPEN_DOWNLOADED);
                        }

                        @Override
                        public void onDownloadMax(int max) {
                            main_max = max;
                            handler.sendEmptyMessage(PROGRESSBAR_UPDATE_MAX);
                        }

                        @Override
                        public void onDownloadProgress(int progress) {
                            main_progress = progress;
                            handler.sendEmptyMessage(PROGRESSBAR_UPDATE_PROGREE);
                        }

                        @Override
                        public void onDownloadNetError() {

                        }

                        @Override
                        public void onDownloadParsingError() {
                            handler.sendEmptyMessage(PARSING_ERROR);
                        }

                        @Override
                        public void onDownloadNoExist() {

                        }
                    });

                    instagram.imgSource(inspath, mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(PARSING_ERROR);
                }
            }
        }.start();
    }

    /**
     * 下载推送与快拍链接
     */
    public void downloadImgS(final String igPath) {
        // Same flow for "/s/" and stories links via imgS; only progress, completion and parsing
        // errors reach the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InstaGram instagram = new InstaGram();
                    //打开进度条
                    handler.sendEmptyMessage(OPEN_PB);
                    instagram.onDwonloader(new DownloadedBack() {

                        @Override
                        public void onDownloaded(String user, String number) {
                            backAccount = user;
                            backDownNumber = number;
                            handler.sendEmptyMessage(OPEN_DOWNLOADED);
                        }

                        @Override
                        public void onDownloadMax(int max) {
                            main_max = max;
                            handler.sendEmptyMessage(PROGRESSBAR_UPDATE_MAX);
                        }

                        @Override
                        public void onDownloadProgress(int progress) {
                            main_progress = progress;
                            handler.sendEmptyMessage(PROGRESSBAR_UPDATE_PROGREE);
                        }

                        @Override
                        public void onDownloadNetError() {

                        }

                        @Override
                        public void onDownloadParsingError() {
                            handler.sendEmptyMessage(PARSING_ERROR);
                        }

                        @Override
                        public void onDownloadNoExist() {

                        }
                    });

                    instagram.imgS(igPath, mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(PARSING_ERROR);
                }
            }
        }).start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 关注【IG】官方账号
     */
    private void clickFollow() {
        // Tries to open the link in the app set by INSTAGRAM_APP_NAME; if that throws, the same
        // link opens without a package so any viewer can handle it, and the outer catch repeats
        // this fallback.
        try {
            Intent likelntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticUtils.INSTAGRAM_SQUARE_QUICK));
            try {
                likelntent.setPackage(StaticUtils.INSTAGRAM_APP_NAME);
                mContext.startActivity(likelntent);
            } catch (Exception e) {
                likelntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticUtils.INSTAGRAM_SQUARE_QUICK));
                startActivity(likelntent);
            }
        } catch (Exception e) {
            Intent likelntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticUtils.INSTAGRAM_SQUARE_QUICK));
            startActivity(likelntent);
        }
    }

    /**
     * 下载的帮助
     */
    private void clickHelp() {
        // Shows the step guide again and posts SROLLVIEW_INDEX so the scroll happens as a message
        // after the visibility change.
        mRlHomeStep.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(SROLLVIEW_INDEX);
    }

    /**
     * 反馈
     */
    public void toMailFeedback() {
        // Builds a share intent addressed to ConstantKey.Email with the crash log from external
        // storage attached through the app's "<package>.fileprovider" authority. getUriForFile
        // throws IllegalArgumentException if the path is outside the provider's configured roots,
        // and the catch then only logs it, so no chooser appears.
        try {
            String feedbackPath = Environment.getExternalStorageDirectory().getPath() + "/log/crash/crash.log";
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("application/octet-stream");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ConstantKey.Email});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, StaticUtils.EMAIL_SUBJECT);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            Uri logUri = FileProvider.getUriForFile(mContext, MainActivity.mContext.getPackageName() + ".fileprovider", new File(feedbackPath));
            sendIntent.putExtra(Intent.EXTRA_STREAM, logUri);
            startActivity(Intent.createChooser(sendIntent, "EMail"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 静音模式打开&关闭
     *
     * @param context
     */
    private void clickSilent(Context context) {
        // silentMode.txt holds "1" for silent on or "2" for off; a missing or empty file counts as
        // off. The first line is read and the opposite value is written with a toast. Example:
        // file holds "1", so flagVisible becomes "2", the close-silent toast shows and "2" is
        // written.
        try {
            File check = new File(MainActivity.mFilesDir, "silentMode.txt");
            String flagVisible = null;
            if (check.exists() && check.length() > 0) {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(check)));
                String silentMode = br.readLine();
                br.close();
                if ("1".equals(silentMode)) {
                    flagVisible = "2";
                } else {
                    flagVisible = "1";
                }
            } else {
                flagVisible = "1";
            }

            if ("1".equals(flagVisible)) {
                Toast.makeText(context, R.string.openSilent, Toast.LENGTH_SHORT).show();
                FileOutputStream fosTrue = new FileOutputStream(new File(MainActivity.mFilesDir, "silentMode.txt"));
                fosTrue.write("1".getBytes());
                fosTrue.close();
            } else {
                Toast.makeText(context, R.string.closeSilent, Toast.LENGTH_SHORT).show();
                FileOutputStream fosFalse = new FileOutputStream(new File(MainActivity.mFilesDir, "silentMode.txt"));
                fosFalse.write("2".getBytes());
                fosFalse.close();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 白天夜间模式转换
     */
    private void clickTheme() {
        // Flips the day/night theme and stores it in theme.txt. With no saved line, mThemeId is
        // forced to 1 (night); otherwise the current in-memory mThemeId is flipped, not the value
        // read from the file. It then shows the theme overlay and posts code 513 after 500 ms to
        // start the switch animation.
        String flagTheme = null;
        try {
            File check = new File(MainActivity.mFilesDir, "theme.txt");
            FileInputStream fis = null;
            BufferedReader br = null;
            if (check.exists() && check.length() > 0) {
                fis = new FileInputStream(check);
                br = new BufferedReader(new InputStreamReader(fis));
                try {
                    flagTheme = br.readLine();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The reader is only closed when the file was opened, since both stay null when
            // theme.txt is missing or empty.
            if (fis != null) {
                fis.close();
                br.close();
            }
            //换
            if (flagTheme == null) {
                ImageDownloaderApplication.mThemeId = 1;//我是夜间模式
            } else {
                if (ImageDownloaderApplication.mThemeId == 0) {
                    ImageDownloaderApplication.mThemeId = 1;
                } else {
                    ImageDownloaderApplication.mThemeId = 0;
                }
            }
            FileOutputStream fos = new FileOutputStream(new File(MainActivity.mFilesDir, "theme.txt"));
            fos.write(String.valueOf(ImageDownloaderApplication.mThemeId).getBytes());
            fos.close();
            Log.i("psd:", String.valueOf(ImageDownloaderApplication.mThemeId));
            MainActivity.rlTheme.setVisibility(View.VISIBLE);
            //延时开始主题切换动画
            sendEmptyMessageDelayed(513, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加延时信息,为了处理
     *
     * @param message
     * @param timeOut
     */
    private void sendEmptyMessageDelayed(int message, long timeOut) {
        // The internal handler is created on first use, in the calling thread's Looper.
        if (mHandler == null) {
            mHandler = new InternalHandler();
        }
        mHandler.sendEmptyMessageDelayed(message, timeOut);
    }

    /**
     * POPUP的点击事件【有锁的情况】
     *
     * @param context
     * @param v
     */
    @SuppressLint("RestrictedApi")
    private void showPopupMenu(Context context, View v) {
        // Builds the settings popup from menu_popup, sets the music item's checkmark from
        // silentMode.txt ("1" means checked), and routes item clicks to the helpers above.
        // Reflection on PopupMenu's "mPopup" field turns on menu icons; if the field is missing or
        // blocked the error is logged and the menu shows without icons. If the menu lacks the
        // music item, findItem returns null, the outer catch logs it and no menu shows.
        try {
            PopupMenu popup = new PopupMenu(context, v, Gravity.RIGHT);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_popup, popup.getMenu());
            File check = new File(MainActivity.mFilesDir, "silentMode.txt");
            if (check.exists() && check.length() > 0) {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(check)));
                String silentMode = br.readLine();
                br.close();
                if ("1".equals(silentMode)) {
                    popup.getMenu().findItem(checkedItemId).setChecked(true);
                } else {
                    popup.getMenu().findItem(checkedItemId).setChecked(false);
                }
            } else {
                popup.getMenu().findItem(checkedItemId).setChecked(false);
            }
            popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                @Override
                public void onDismiss(PopupMenu menu) {

                }
            });

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.help:
                            clickHelp();
                            break;
                        //反馈
                        case R.id.feedback:
                            toMailFeedback();
                            break;
                        //白天夜间模式
                        case R.id.theme:
                            clickTheme();
                            break;
                        case R.id.music:
                            clickSilent(context);
                            break;
                        case R.id.follow:
                            clickFollow();
                            break;
                        case R.id.stars:
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.syleno.instasave.vidstatus.picstatus"));
                            startActivity(intent);
                            break;
                    }
                    return true;
                }
            });
            try {
                Field mPopup = popup.getClass().getDeclaredField("mPopup");
                mPopup.setAccessible(true);
                MenuPopupHelper mHelper = (MenuPopupHelper) mPopup.get(popup);
                mHelper.setForceShowIcon(true);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POPUP的点击事件【无锁添加的情况】
     *
     * @param context
     * @param v
     */
    @SuppressLint("RestrictedApi")
    private void showPopupMenuNoLock(Context context, View v) {
        // Identical to showPopupMenu except it inflates menu_popup_no_lock, used when the DAO
        // holds no lock images; the music item must exist in this menu too.
        try {
            PopupMenu popup = new PopupMenu(context, v, Gravity.RIGHT);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_popup_no_lock, popup.getMenu());
            File check = new File(MainActivity.mFilesDir, "silentMode.txt");
            if (check.exists() && check.length() > 0) {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(check)));
                String silentMode = br.readLine();
                br.close();
                if ("1".equals(silentMode)) {
                    popup.getMenu().findItem(checkedItemId).setChecked(true);
                } else {
                    popup.getMenu().findItem(checkedItemId).setChecked(false);
                }
            } else {
                popup.getMenu().findItem(checkedItemId).setChecked(false);
            }
            popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                @Override
                public void onDismiss(PopupMenu menu) {

                }
            });
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.help:
                            clickHelp();
                            break;
                        //反馈
                        case R.id.feedback:
                            toMailFeedback();
                            break;
                        //白天夜间模式
                        case R.id.theme:
                            clickTheme();
                            break;
                        case R.id.music:
                            clickSilent(context);
                            break;
                        case R.id.follow:
                            clickFollow();
                            break;
                        case R.id.stars:
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.syleno.instasave.vidstatus.picstatus"));
                            startActivity(intent);
                            break;
                    }
                    return true;
                }
            });
            try {
                Field mPopup = popup.getClass().getDeclaredField("mPopup");
                mPopup.setAccessible(true);
                MenuPopupHelper mHelper = (MenuPopupHelper) mPopup.get(popup);
                mHelper.setForceShowIcon(true);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义Dailog【配置】
     *
     * @param titleId       标题
     * @param msgId         内容
     * @param cancelMsg     取消
     * @param sureMsg       确定
     * @param backImagePath 确定后打开的地址
     */
    public void AlertDialog(int titleId, int msgId, int cancelMsg, int sureMsg, String backImagePath) {
        // Builds a two-button dialog whose positive button opens backImagePath with ACTION_VIEW
        // and whose negative button only closes it. Styling happens after show() because the
        // message view and buttons exist only then; BUTTON2 is the negative button and BUTTON1 the
        // positive. The title is styled through reflection on the "mAlert" controller's
        // "mTitleView"; if either field is missing the title stays unstyled.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(titleId).setMessage(msgId).setNegativeButton(cancelMsg, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton(sureMsg, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(backImagePath)));
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        TextView mess = alertDialog.findViewById(android.R.id.message);
        mess.setTextSize(16);
        mess.setTextColor(Color.parseColor("#4E4E4E"));
        alertDialog.getButton(AlertDialog.BUTTON2).setTextSize(16);
        alertDialog.getButton(AlertDialog.BUTTON2).setTextColor(Color.parseColor("#8C8C8C"));
        alertDialog.getButton(AlertDialog.BUTTON1).setTextSize(16);
        alertDialog.getButton(AlertDialog.BUTTON1).setTextColor(Color.parseColor("#FF4081"));
        try {
            Field alert = AlertDialog.class.getDeclaredField("mAlert");
            alert.setAccessible(true);
            Object controller = alert.get(alertDialog);
            Field title = controller.getClass().getDeclaredField("mTitleView");
            title.setAccessible(true);
            TextView title_tv = (TextView) title.get(controller);
            if (title_tv != null) {
                title_tv.setTextSize(16);
                title_tv.setTextColor(Color.parseColor("#000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Google-verce判星
     */
    private void initStare() {
        // One second after start, reads a counter from assess.txt (default 1) and writes it back
        // plus one while it is at most 2, so it goes 1 to 2 to 3 and then stops changing. Example:
        // no file gives 1 and writes "2"; the next run reads 2 and writes "3"; later runs see 3
        // and write nothing. A non-numeric line throws NumberFormatException, which is caught. The
        // local handler hides the handler field.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    File check = new File(MainActivity.mFilesDir, "assess.txt");
                    String star = null;
                    if (check.exists() && check.length() > 0) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(check)));
                        star = br.readLine();
                        br.close();
                    }
                    Integer flagStar = Integer.valueOf(star == null ? "1" : star);
                    if (flagStar == 2) {
                        FileOutputStream fosStar = new FileOutputStream(new File(MainActivity.mFilesDir, "assess.txt"));
                        fosStar.write(((Integer.valueOf(flagStar + 1)).toString()).getBytes());
                        fosStar.close();
                    } else if (flagStar < 2) {
                        FileOutputStream fosStar = new FileOutputStream(new File(MainActivity.mFilesDir, "assess.txt"));
                        fosStar.write(((Integer.valueOf(flagStar + 1)).toString()).getBytes());
                        fosStar.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, 1000);

    }

    /**
     * 引导图
     */
    private void initStep() {
        // Loads the country-specific guide images for "ID", then sizes views from the screen
        // width. Example at 1080 px: the preview is square at 1015 px (94%), the step images are
        // 972 px wide (90%) and 1042 and 1141 px tall (972 times 1.073 and 1.174, truncated), and
        // mSkipHeight is 1015 + 40 + 30 = 1085.
        if ("ID".equals(ImageDownloaderApplication.countryCode)) {
            Glide.with(mContext).load(R.drawable.step1_id).into(mIv_step1);
            Glide.with(mContext).load(R.drawable.step2_id).into(mIv_step2);
        } else {
            Glide.with(mContext).load(R.drawable.step1).into(mIv_step1);
            Glide.with(mContext).load(R.drawable.step2).into(mIv_step2);
        }
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int imgWidth = width * 94 / 100;
        int fottom = 40;
        //Video显示设置
        ViewGroup.LayoutParams lp = mHome_img.getLayoutParams();
        lp.width = imgWidth;
        lp.height = imgWidth;
        mHome_img.setLayoutParams(lp);


        int stepWidth = width * 90 / 100;
        //引导图片
        ViewGroup.LayoutParams lpStep1 = mIv_step1.getLayoutParams();
        lpStep1.width = stepWidth;
        lpStep1.height = (int) (stepWidth * 1.073);
        mIv_step1.setLayoutParams(lpStep1);

        ViewGroup.LayoutParams lpStep2 = mIv_step2.getLayoutParams();
        lpStep2.width = stepWidth;
        lpStep2.height = (int) (stepWidth * 1.174);
        mIv_step2.setLayoutParams(lpStep2);

        mSkipHeight = imgWidth + fottom + 30;

    }

    /**
     * Fills the result card for a finished download and sets backRes, backItems and caption for
     * the buttons. The result of this first lookup is not used; the avatar lookup below runs again
     * on a new DAO instance.
     */
    private void backResult(String account, String number) {
        dao.selectUsernameImg(account);
        rlPb.setVisibility(View.INVISIBLE);

        mIv_icon.setVisibility(View.VISIBLE);
        mRl_sss.setVisibility(View.VISIBLE);
        rl_user_text.setVisibility(View.VISIBLE);
        mRlHomeImg.setVisibility(View.VISIBLE);
        mRlHomeUser.setVisibility(View.VISIBLE);

        mRlHomeStep.setVisibility(View.GONE);
        mHome_username.setText(account);
        Toast.makeText(mContext, R.string.download_complete, Toast.LENGTH_LONG).show();
        try {
            List<InstaGramItem> items = dao.selectItemListByNumber(account, String.valueOf(number));
            // Cleared first so that, if the lookup fails, the share, send and skip buttons return
            // early instead of using an older path.
            backRes = null;
            if (items != null) {
                // As with share and send, an image path wins over a video path in row 0.
                if (items.get(0).getImgPath() != null) {
                    backRes = StaticUtils.subUrl(items.get(0).getImgPath());
                } else {
                    backRes = StaticUtils.subUrl(items.get(0).getVideoPath());
                }
                backItems = items;

                try {
                    dao = new ContactInfoDao();
                    String backImage = dao.selectUsernameImg(account);
                    if (backImage != null) {
                        // The stored avatar path is appended to the app's internal files dir; a
                        // failed load falls back to the default avatar through error().
                        Glide.with(mContext).load(Uri.fromFile(new File(mContext.getApplicationContext().getFilesDir() + backImage))).error(R.mipmap.history_userimg).transform(new GlideCircleTransform(mContext)).into(mHome_userimg);
                    } else {
                        Glide.with(mContext).load(R.mipmap.history_userimg).into(mHome_userimg);
                    }
                } catch (Exception e) {
                    Glide.with(mContext).load(R.mipmap.history_userimg).into(mHome_userimg);
                    e.printStackTrace();
                }

                caption = null;
                String stringText = items.get(0).getDownPath();
                if (stringText == null) {
                    btCopyTags.setVisibility(View.GONE);
                    btCopyAll.setVisibility(View.GONE);
                    tv_user_content.setVisibility(View.GONE);
                } else {
                    // The caption is whatever follows the first "@@" in downPath. Example:
                    // "x@@Nice #tag" gives "Nice #tag", which shows both copy buttons; a caption
                    // with no "#" shows only Copy All.
                    if (stringText.indexOf("@@") != -1) {
                        caption = stringText.substring(stringText.indexOf("@@") + 2);
                        tv_user_content_test.setText(caption);
                        tv_user_content.setLines(2);
                        tv_user_content.setText(caption);
                        tv_user_content.setVisibility(View.VISIBLE);

                        if (caption.indexOf("#") == -1) {
                            btCopyAll.setVisibility(View.VISIBLE);
                            btCopyTags.setVisibility(View.GONE);
                        } else {
                            btCopyAll.setVisibility(View.VISIBLE);
                            btCopyTags.setVisibility(View.VISIBLE);
                        }

                    } else {
                        btCopyTags.setVisibility(View.GONE);
                        btCopyAll.setVisibility(View.GONE);
                        tv_user_content.setVisibility(View.GONE);
                    }
                }
                // The type comes from the text after the last dot: "jpg" loads the local file and
                // hides the overlay icon; anything else gets the video icon and a Glide thumbnail
                // at one tenth of full size.
                String fileType = backRes.substring(backRes.lastIndexOf(".") + 1);
                if ("jpg".equals(fileType)) {
                    mHome_img.setBackgroundColor(Color.WHITE);
                    Glide.with(mContext).load(Uri.fromFile(new File(backRes))).into(mHome_img);
                    mIv_icon.setVisibility(View.GONE);
                } else {
                    mIv_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_video));
                    Glide.with(mContext).load(backRes).thumbnail(0.1f).into(mHome_img);
                }
                // A count above one replaces the icon with the multi-image icon; a non-numeric
                // number throws here, the outer catch hides the spinner, and the notification is
                // never posted.
                if (Integer.valueOf(number) > 1) {
                    mIv_icon.setVisibility(View.VISIBLE);
                    mIv_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_image));
                }
                NotificationField();
                mPbRound.setVisibility(View.INVISIBLE);
                MainActivity.mListRed.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
            mPbRound.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 通知栏显示
     */
    private void NotificationField() {
        // Posts a "Download complete" notification on the "chat" channel with a custom RemoteViews
        // thumbnail. Sound is added unless silentMode.txt holds "1", and a tap relaunches the main
        // activity through its launcher component. For a jpg the thumbnail is a quarter of the
        // screen wide with the height scaled to keep the image's ratio. Example: a 1200 x 1600
        // image on a 1080 px screen gives width 270, scale 4.44 and height 360. For any other type
        // a video frame from MediaMetadataRetriever is used.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library
                int importance = NotificationManager.IMPORTANCE_HIGH;
                createNotificationChannel("chat", "聊天消息", importance);
            }
            NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // 定义Notification的各种属性
            Notification notification = new NotificationCompat.Builder(mContext, "chat")
                    .setContentTitle("Download complete")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.notification_imagedownloader)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.notification_imagedownloader))
                    .setAutoCancel(true).build();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 3 decodes the icon at one third of its width and height.
            options.inSampleSize = 3;
            notification.largeIcon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.notification_imagedownloader, options);
            notification.tickerText = mContext.getResources().getString(R.string.notification_success);
            notification.when = System.currentTimeMillis();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            //闪光
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.defaults |= Notification.DEFAULT_LIGHTS;

            File check = new File(MainActivity.mFilesDir, "silentMode.txt");
            if (check.exists() && check.length() > 0) {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(check)));
                String silentMode = br.readLine();
                br.close();
                if (!"1".equals(silentMode)) {
                    notification.defaults |= Notification.DEFAULT_SOUND;//添加声音提示
                }
            } else {
                notification.defaults |= Notification.DEFAULT_SOUND;//添加声音提示
            }

            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            ComponentName cn = new ComponentName(MainActivity.mPackageName, MainActivity.mPackageName + "." + MainActivity.mLocalClassName);
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each
            // download and updates it in place.
            PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews view = new RemoteViews(MainActivity.mPackageName, R.layout.activity_notification);
            View notificationLayout = View.inflate(mContext, R.layout.activity_notification, null);
            DestroyActivity.destoryAllActivity();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                notificationLayout.findViewById(R.id.iv_img).setVisibility(View.GONE);
            } else {
                String fileType = backRes.substring(backRes.lastIndexOf(".") + 1);
                if ("jpg".equals(fileType)) {
                    try {
                        BitmapFactory.Options thumbOptions = new BitmapFactory.Options();
                        thumbOptions.inSampleSize = 3;
                        Bitmap mBitmap = BitmapFactory.decodeFile(backRes, thumbOptions);
                        final int imageWidth = MainActivity.ScreenWidth / 4;
                        //图片分辨率的宽高
                        int[] image = StaticUtils.getImageWidthHeight(backRes);
                        double heightP = image[1] * 1.0;
                        double widthP = image[0] * 1.0;
                        widthP = (float) (widthP / imageWidth);
                        //result缩放比例
                        double result = widthP;
                        //宽度缩放
                        int targetHeight = (int) (heightP / result);
                        Bitmap thumbnail = BitmapCompress.decodeSampledBitmapFromFile(backRes, imageWidth, targetHeight);
                        BitmapCompress.recycleBitmap(mBitmap);
                        view.setImageViewBitmap(R.id.iv_img, thumbnail);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                } else {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    File file = new File(backRes);
                    media.setDataSource(file.getAbsolutePath());
                    view.setImageViewBitmap(R.id.iv_img, media.getFrameAtTime());
                    media.release();
                }
            }
            notification.contentView = view;
            notification.contentIntent = pIntent;
            // A fixed id of 1 makes each new completion notice replace the previous one instead of
            // stacking.
            nm.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建信道
     *
     * @param id
     * @param name
     * @param importance
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int importance) {
        // On API 26+ notifications must name a channel; registering an id that already exists does
        // not change its importance.
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Shows the error-report dialog and resets the shared error counter first so the count
     * restarts. It displays the entered link and passes it to YouPlusServer.toServerError as soon
     * as the dialog opens, and again to toServerErrorToSend when the send button is pressed, which
     * also closes the dialog.
     */
    private void dialogShowWifi() {
        ImageDownloaderApplication.error_num = 0;
        android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(mContext);
        View viewPath = LayoutInflater.from(mContext).inflate(R.layout.update_wifi_dialog, null);
        TextView error_url = viewPath.findViewById(R.id.error_url);
        TextView error_content = viewPath.findViewById(R.id.error_content);
        error_content.setTypeface(ImageDownloaderApplication.TextFont);
        Button bt_send = viewPath.findViewById(R.id.bt_send);
        bt_send.setTypeface(ImageDownloaderApplication.TextFont);
        TextView tv_version = viewPath.findViewById(R.id.tv_version);
        tv_version.setTypeface(ImageDownloaderApplication.TextFont);
        tv_version.setText("Version:1");

        String errorUrl = mContext.getResources().getString(R.string.error_url);
        String true_url = downPath.getText().toString();

        errorUrl = "<font color='#F96F73'><big>" + errorUrl + "</big></font>";
        // htmlEncode makes characters such as & or < in the link show as plain text, while the
        // heading keeps its font markup.
        String html = errorUrl + TextUtils.htmlEncode(true_url);
        error_url.setTypeface(ImageDownloaderApplication.TextFont);
        error_url.setText(Html.fromHtml(html));
        StaticUtils.setClickStyle(bt_send);
        final Dialog dialog = normalDialog.create();
        dialog.show();
        // The custom view replaces the dialog content only after show(), because the window's
        // content is set up by show().
        dialog.getWindow().setContentView(viewPath);
        YouPlusServer.toServerError(downPath.getText().toString());
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YouPlusServer.toServerErrorToSend(downPath.getText().toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * 服务器没有权限的视频
     */
    private Dialog privateDialog;

    /**
     * Shows the private-content dialog with a custom layout and the NoBackGroundDialog style;
     * tapping the rl view or pressing back closes it. Called from the GET_PRIVATE case in the
     * handler.
     */
    public void AlertDialog() {
        try {
            android.app.AlertDialog.Builder builderServer = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builderServer = new android.app.AlertDialog.Builder(MainActivity.mContext, R.style.NoBackGroundDialog);
            }
            View viewServer = LayoutInflater.from(MainActivity.mContext).inflate(R.layout.activity_private, null);
            View rl_server = viewServer.findViewById(R.id.rl);
            TextView title = viewServer.findViewById(R.id.tv1);
            title.setTypeface(ImageDownloaderApplication.TextFont);
            TextView message = viewServer.findViewById(R.id.tv2);
            message.setTypeface(ImageDownloaderApplication.TextFont);
            rl_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // privateDialog is a field so that this listener can dismiss the dialog created
                    // further down.
                    privateDialog.dismiss();
                }
            });
            ClickStyle.setClickSpringQuick(rl_server, MainActivity.mContext);
            builderServer.setCancelable(true);
            privateDialog = builderServer.create();
            privateDialog.show();
            privateDialog.getWindow().setContentView(viewServer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drives the theme switch: 513 starts the overlay animation and posts 514 after 1760 ms; 514
     * opens AnimatorActivity with a fade and posts 323 after 360 ms, which does nothing. If the
     * overlay drawable is not an AnimationDrawable, the chain stops at 513 and no activity opens.
     */
    private class InternalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            } else {
                switch (msg.what) {
                    //开始主题切换动画
                    case 513:
                        Drawable drawable = MainActivity.ivTheme.getDrawable();
                        if (null != drawable && drawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) drawable).start();
                            sendEmptyMessageDelayed(514, 1760L);
                        }
                        break;
                    //动画结束后打开AnimatorActivity
                    case 514:
                        Intent intent = new Intent();
                        intent.setClass(mContext, AnimatorActivity.class);
                        startActivity(intent);
                        MainActivity.activity.overridePendingTransition(
                                android.R.anim.fade_in, android.R.anim.fade_out);
                        sendEmptyMessageDelayed(323, 360L);
                        break;
                    case 323:
                        break;
                }
            }
        }
    }
}
