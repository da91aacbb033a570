/*
 * Hosts the app's main screen: a download page and a list page in a pager that does not swipe,
 * switched by two radio buttons. On creation it applies the theme and creates the storage folders.
 * It also puts itself and several views into static fields that other classes read, binds the
 * background service and asks for storage permissions. On each window focus change it reads the
 * clipboard, and if the last "https:" link differs from the one saved in info.txt, it saves that
 * link and presses the download page's button. The InstaGram callback sendContent posts a message
 * that returns to the download page, shows the list badge and refreshes the list adapter that the
 * list fragment handed over.
 */
package com.syleno.instasave.vidstatus.picstatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.syleno.instasave.vidstatus.picstatus.Utils.RequestUtils;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.AdsConfig;
import com.syleno.instasave.vidstatus.picstatus.base.BaseActivity;
import com.syleno.instasave.vidstatus.picstatus.base.DestroyActivity;
import com.syleno.instasave.vidstatus.picstatus.base.FileUtils;
import com.syleno.instasave.vidstatus.picstatus.base.YouPlusServer;
import com.syleno.instasave.vidstatus.picstatus.common.MyView.ViewPager.NoScrollViewPager;
import com.syleno.instasave.vidstatus.picstatus.common.Theme.ThemeUtil;
import com.syleno.instasave.vidstatus.picstatus.downUtils.InstaGram;
import com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragment;
import com.syleno.instasave.vidstatus.picstatus.fragment.ListPageAdapter;
import com.syleno.instasave.vidstatus.picstatus.fragment.ListPageFragment;
import com.syleno.instasave.vidstatus.picstatus.receiver.ConnectivityChangeReceiver;
import com.syleno.instasave.vidstatus.picstatus.rest.model.VersionData;
import com.syleno.instasave.vidstatus.picstatus.service.MyService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Apk主活动
 */
@SuppressLint({"WrongConstant", "ResourceType"})
public class MainActivity extends BaseActivity implements InstaGram.MyListener, ListPageFragment.CallBackValue {
    //选项卡
    public static RadioButton mRbDown;             //下载按钮
    public static RadioButton mRbList;             //我的栏目
    public static ImageView ivTheme;
    //列表图标
    public static ImageView mListRed;
    //自定义viewpager
    public static NoScrollViewPager mMyViewPager;
    //View渲染上下文Context
    public static Context mContext = null;
    // Set in initView; onDestroy compares it with itself, so only the latest instance resets
    // mServiceStatus.
    public static Activity activity = null;
    public static ClipboardManager myClipboard;
    //窗口活动宽度
    public static int ScreenWidth;
    // Last clipboard text, cut down to the part starting at its last "https:".
    public static String mText;
    //全局路径
    public static File mFilesDir;
    //应用包名
    public static String mPackageName;
    public static String mLocalClassName;
    //服务开启状态
    public static int mServiceStatus;
    public static Intent intent;
    public static RelativeLayout rlTheme;
    // Stays null until the list fragment calls SendMessageValue; until then ReListFragmentData
    // does nothing.
    private ListPageAdapter reAdapter = null;
    public MyService mService;//服务变量
    // Being non-null stops initServer from building and binding a second time.
    private Intent service;
    private AlertDialog alertDialog;
    private RelativeLayout adView;
    // Each connection runs execute on the bound service at once; mService is null before binding
    // completes and again after a disconnect.
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((MyService.MyBinder) service).getService();
            mService.execute();
        }
    };
    /**
     * 列表刷新消息处理
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 comes only from sendContent; other codes are ignored.
                case 1:
                    mMyViewPager.setCurrentItem(0);
                    // 遍历移除Activity
                    DestroyActivity.destoryAllActivity();
                    mRbDown.setChecked(true);
                    mListRed.setVisibility(View.VISIBLE);
                    ReListFragmentData();
                    break;
            }
        }
    };

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the layout inflates
        // with it.
        ThemeUtil.setTheme(this, ImageDownloaderApplication.mThemeId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relative_main);
        FileUtils.setNewline();

        // The static flag is set once the dialog shows, so it appears at most once per process.
        if (AdsConfig.isUpdateAvailable && !VersionData.isShownUpdateDialog) {
            showUpdateDialog();
        }

        File mSetDir = new File(Environment.getExternalStorageDirectory() + "/imageDownloader/");/** 创建文件缓存路径 */
        // mkdir creates only this last folder level, not any missing parents.
        if (!mSetDir.exists())
            mSetDir.mkdir();
        File mPlatformDir = new File(getApplicationContext().getFilesDir() + "/imageDownloaderUser/");/** 创建用户文件路径 */
        if (!mPlatformDir.exists())
            mPlatformDir.mkdir();
        // Must run before the pager adapter and initButton, because it fills mRbDown, mRbList and
        // mMyViewPager.
        initView();/** 初始化全局变量 */
        initServer();
        YouPlusServer.NetworkOut(MainActivity.this);
        // Stays 1 while this activity lives; its onDestroy resets it to 0, unless a newer
        // MainActivity has taken its place.
        mServiceStatus = 1;
        // List order fixes the page indices: 0 is the download page and 1 is the list page, which
        // the buttons and the handler rely on.
        List<Fragment> mFragmentsList = new ArrayList<>();
        mFragmentsList.add(new DownPageFragment());
        mFragmentsList.add(new ListPageFragment());

        FragmentManager fragSupManager = getSupportFragmentManager();
        TabFragmentPagerAdapter mPagerAdapter = new TabFragmentPagerAdapter(fragSupManager, mFragmentsList);
        mMyViewPager.setAdapter(mPagerAdapter);
        mMyViewPager.setCurrentItem(0);
        mRbDown.setChecked(true);
        // With only two pages, a limit of 1 keeps both fragments alive while either one is shown.
        mMyViewPager.setOffscreenPageLimit(1);
        initButton();
        // A zero delay still posts the request to the next turn of the main loop, after onCreate
        // returns; if the permissions are refused, the activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                performCodeWithPermission("Permission：", new PermissionCallback() {
                    @Override
                    public void hasPermission() {

                    }

                    @Override
                    public void noPermission() {
                        finish();
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }, 0);

        adView = findViewById(R.id.adView);

        try {
            // A banner is requested only when connected; any exception here is ignored and leaves
            // the ad area empty.
            if (ConnectivityChangeReceiver.isConnected()) {
                loadBannerAd(true, false);
            }
        } catch (Exception e) {

        }
    }

    private void showUpdateDialog() {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
        alertadd.setTitle("New Version " + AdsConfig.versioncode + " Available");
        alertadd.setMessage(this.getResources().getString(R.string.getUpdateData));

        alertadd.setPositiveButton("Update", (dialog, whichButton) -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            RequestUtils.selectRateUs(MainActivity.this, getPackageName());
        });
        alertadd.setNegativeButton("No Thanks", (dialog, which) -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        try {
            alertDialog = alertadd.create();
            if (alertDialog != null) {
                alertDialog.show();
                // Set only when create returned a dialog and show ran without throwing.
                VersionData.isShownUpdateDialog = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // A one-shot flag: the list is refreshed once and the flag is cleared.
        if (ImageDownloaderApplication.unlockStatus) {
            ReListFragmentData();
            ImageDownloaderApplication.unlockStatus = false;
        }
        super.onResume();
    }

    // Falls back through three networks. A Facebook error calls loadBannerAd(false, true), which
    // tries AdMob; an AdMob load failure calls loadBannerAd(false, false), which adds a StartApp
    // banner. An exception in any step hides the ad container.
    private void loadBannerAd(boolean isfb, boolean isAdmob) {
        try {

            if (isfb) {
                adView.addView(AdsConfig.setFbBanner(this, new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        loadBannerAd(false, true);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }));
            } else if (isAdmob) {
                adView.addView(AdsConfig.setAdmobBanner(this, new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        loadBannerAd(false, false);
                    }
                }));
            } else {
                adView.addView(AdsConfig.setStartAppBanner(this));
            }

        } catch (Exception e) {

            adView.setVisibility(View.GONE);
        }
    }

    private void ReListFragmentData() {
        // Reloads the list's items and then tells the adapter to redraw them.
        if (reAdapter != null) {
            ListPageFragment.initItems();
            reAdapter.notifyDataSetChanged();
        }
    }

    private void initServer() {
        try {
            if (service == null) {
                // BIND_AUTO_CREATE starts the service if needed; the binding ends in onDestroy.
                service = new Intent(this, com.syleno.instasave.vidstatus.picstatus.service.MyService.class);
                bindService(service, connection, BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按钮栏点击事件
     */
    private void initButton() {
        mRbDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyViewPager.setCurrentItem(0);
            }
        });
        mRbList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mMyViewPager != null) {
                        mMyViewPager.setCurrentItem(1);
                        // Opening the list tab clears the red badge that the handler shows after
                        // sendContent.
                        mListRed.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**当前上下文句柄赋于到全局Activity变量组中,初始化全局变量*/
    private void initView() {
        mContext = this;
        activity = this;
        DisplayMetrics dm = new DisplayMetrics();
        MainActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width in physical pixels, kept in a static field for other classes.
        ScreenWidth = dm.widthPixels;
        mFilesDir = getFilesDir();
        mPackageName = getPackageName();
        mLocalClassName = getLocalClassName();
        mRbDown = findViewById(R.id.rb_down);
        mRbList = findViewById(R.id.rb_list);
        mRbDown.setTypeface(ImageDownloaderApplication.TextFont);
        mRbList.setTypeface(ImageDownloaderApplication.TextFont);
        mListRed = findViewById(R.id.btn_my);
        mMyViewPager = findViewById(R.id.myViewPager);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        rlTheme = findViewById(R.id.rl_theme);
        ivTheme = findViewById(R.id.iv_theme);
        if (ImageDownloaderApplication.mThemeId == 0) {
            ivTheme.setImageResource(R.drawable.custom_drawable_mode_translation_turn_night_v16);
        } else {
            ivTheme.setImageResource(R.drawable.custom_drawable_mode_translation_turn_day_v16);
        }
        // Keeps the launching intent in a static field.
        intent = getIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer MainActivity may already have replaced activity, and then the status stays 1.
        if (activity == this) mServiceStatus = 0;
        try {
            // Throws if the service was never bound; the exception is caught and printed.
            unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to StartActivity, clearing the activities above it, then ends this one.
        Intent intent = new Intent(MainActivity.this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            // Runs on every focus change, whether focus is gained or lost, since hasFocus is not
            // read.
            myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (myClipboard == null) {
                return;
            }
            ClipData clip = myClipboard.getPrimaryClip();
            if (clip == null) {
                return;
            }
            try {
                // If the first item has no text, the NullPointerException is caught below and
                // nothing happens.
                mText = clip.getItemAt(0).getText().toString();
                // For text "a https:x b https:y " this keeps "https:y". With no "https:" at all,
                // lastIndexOf gives -1 and substring throws, which the inner catch swallows.
                mText = mText.substring(mText.lastIndexOf("https:")).trim();

                String lastLink = "";
                File file = new File(mFilesDir, "info.txt");
                // lastLink stays "" when the file is missing or empty, so the first link is always
                // processed.
                if (file.exists() && file.length() > 0) {
                    try {
                        FileInputStream fis = new FileInputStream(file);
                        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
                        // Only the first line is read, which is the single link written below.
                        lastLink = br.readLine();
                        br.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Ends here when the same link is seen again, so a focus change does not start the
                // same download twice.
                if (lastLink.equals(mText))
                    return;
                // Overwrites the saved link before the download starts, so this link counts as
                // handled even if the download fails.
                FileOutputStream fos = new FileOutputStream(new File(mFilesDir, "info.txt"));
                fos.write(mText.getBytes());
                fos.close();
                // Uses the download fragment's static views; if they are not created yet, the
                // exception is caught below.
                DownPageFragment.downPath.setText(mText);
                DownPageFragment.downButton.performClick();
                try {
                    FileUtils.setLog("下载页面-App启动解析方法");
                } catch (OutOfMemoryError e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendContent(String path) {
        // The path is ignored; posting message 1 moves the page switch and list refresh onto the
        // handler's thread.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void SendMessageValue(ListPageAdapter reAdapter) {
        // Keeps the adapter so that ReListFragmentData can refresh the list later.
        this.reAdapter = reAdapter;
    }
}
