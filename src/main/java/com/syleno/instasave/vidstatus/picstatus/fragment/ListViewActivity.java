/*
 * Shows a three-column grid of one account's saved media, or of liked media when it is started
 * with a likeStatus extra and no accountNumber. onCreate reads the intent extras and then calls
 * initView, initRcy and initButton in that order: the views must exist before the list loads, and
 * initRcy creates the adapter that initButton attaches listeners to. In account mode a long press
 * toggles the static isShow selection mode. While it is on, taps mark items and the delete icon
 * removes the marked items from the database and from storage, then sets listChanged so
 * ListPageFragment reloads. Other taps open ListShowActivity through GoNext, which cycles through
 * three interstitial ad networks. A banner is loaded on every resume and removed on stop.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.Pojo.InstaGramItem;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.AdsConfig;
import com.syleno.instasave.vidstatus.picstatus.base.DestroyActivity;
import com.syleno.instasave.vidstatus.picstatus.common.FunctionUtils;
import com.syleno.instasave.vidstatus.picstatus.common.ImageViewPlus;
import com.syleno.instasave.vidstatus.picstatus.common.MediaScannerUtils;
import com.syleno.instasave.vidstatus.picstatus.common.Theme.ThemeUtil;
import com.syleno.instasave.vidstatus.picstatus.receiver.ConnectivityChangeReceiver;
import com.google.android.gms.ads.AdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.util.List;

@SuppressLint({"WrongConstant", "ResourceType"})
public class ListViewActivity extends Activity {
    private RecyclerView mMRcv;
    private LinearLayout mRL_return;
    private ImageButton mBtn_return;
    private ImageViewPlus mIv_user_img;
    private TextView mTvViewAccount;
    private TextView mTvViewUsername;
    private ListViewAdapter adapter;
    // Static, so the loaded list stays reachable outside this instance after it is assigned.
    public static List<InstaGramItem> mItemList;
    private ImageView mIvDelete;
    private String mAccountNumber;
    private String mNumber;
    private String mUserImgPath;
    private String mUsername;
    private String likeStatus;
    private FunctionUtils mFunctionUtils;
    // The selection-mode flag. Because it is static and outlives the activity, both return buttons
    // and onDestroy reset it, so the next screen starts outside selection mode.
    public static boolean isShow;
    private int screenWidth;
    private RelativeLayout adView;
    // The click handlers set this field and the ad callbacks in GoNext read it later, so it must
    // be assigned before GoNext runs. The local variable in onCreate is a separate variable.
    Intent intent;


    // The FunctionUtils instance is created on first use and reused afterwards.
    private FunctionUtils getFunctionUtils() {
        if (mFunctionUtils != null)
            return mFunctionUtils;
        else {
            return mFunctionUtils = new FunctionUtils();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout inflates
        // with it.
        ThemeUtil.setTheme(this, ImageDownloaderApplication.mThemeId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view);
        DestroyActivity.addDestoryActivity(this,"ListViewActivity");
        Intent intent = getIntent();
        mAccountNumber = intent.getStringExtra("accountNumber");
        mNumber = intent.getStringExtra("number");
        mUserImgPath = intent.getStringExtra("userImgPath");
        mUsername = intent.getStringExtra("username");
        likeStatus = intent.getStringExtra("likeStatus");
        initView();
        initRcy();
        initButton();
    }


    @Override
    public void onResume() {
        // The container is looked up on each resume. onStop removes its children, so banners do
        // not pile up across resumes.
        adView = findViewById(R.id.adView);
        try {
            if (ConnectivityChangeReceiver.isConnected()) {
                loadBannerAd(true, false);
            }else {
                adView.setVisibility(View.GONE);
            }
        }catch (Exception e){}
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            adView.removeAllViews();
        } catch (Exception e) {
        }
    }
    // A fallback chain. (true,false) loads AdMob; if that fails, (false,true) loads Facebook; if
    // that errors, (false,false) adds a StartApp banner. Any exception while adding a banner hides
    // the container.
    private void loadBannerAd(boolean isAdmobBannerLoading, boolean isFbBannerLoading) {
        try {
            if (isAdmobBannerLoading) {
                adView.addView(AdsConfig.setAdmobBanner(this, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        loadBannerAd(false, true);
                    }
                }));

            } else if (isFbBannerLoading) {
                adView.addView(AdsConfig.setFbBanner(this, new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        loadBannerAd(false, false);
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
            } else {
                adView.addView(AdsConfig.setStartAppBanner(this));
            }

        } catch (Exception e) {
            adView.setVisibility(View.GONE);
        }
    }


    private void initRcy() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The screen width in pixels is passed to the adapter in refreshUI.
            screenWidth = dm.widthPixels;

            // An account number takes precedence over likeStatus. With neither extra, no adapter
            // is created, and initButton's listener setup then throws inside its own catch.
            if (mAccountNumber != null) {
                mItemList = DownPageFragment.dao.selectItemListByNumber(mAccountNumber, mNumber);
                if (new File(mUserImgPath).exists()) {
                    mIv_user_img.setImageURI(Uri.fromFile(new File(mUserImgPath)));
                } else {
                    mIv_user_img.setImageDrawable(getResources().getDrawable(R.mipmap.history_userimg));
                }

                mTvViewAccount.setText(mAccountNumber);
                mTvViewUsername.setText(mUsername);


                // The grid has three columns and scrolls vertically, not reversed.
                mMRcv.setLayoutManager(new GridLayoutManager(MainActivity.mContext, 3, GridLayoutManager.VERTICAL, false));
                // The flag tells the adapter which mode it is in: false here for an account's
                // media, true in the like branch.
                refreshUI(false);


            } else if (likeStatus != null) {
                mItemList = DownPageFragment.dao.selectLikeItemList();

                mIv_user_img.setImageResource(R.mipmap.img_listpage_like);
                mTvViewAccount.setText("LIKE");
                mTvViewUsername.setText("Image Downloader");
                mMRcv.setLayoutManager(new GridLayoutManager(MainActivity.mContext, 3, GridLayoutManager.VERTICAL, false));
                refreshUI(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        mRL_return = findViewById(R.id.history_return);
        mBtn_return = findViewById(R.id.history_btn_return);
        mIv_user_img = findViewById(R.id.iv_user_img);
        mTvViewAccount = findViewById(R.id.tv_view_account);
        mTvViewUsername = findViewById(R.id.tv_view_username);
        mIvDelete = findViewById(R.id.iv_delete);
        mMRcv = findViewById(R.id.rcv);
        ((SimpleItemAnimator) mMRcv.getItemAnimator()).setSupportsChangeAnimations(false);//解决第一次刷新item会闪烁的bug
        mMRcv.getItemAnimator().setChangeDuration(0);//解决recycleView更新item闪烁的bug
    }


    // Returns the list for the current account and number. If a query throws, mItemList keeps its
    // previous value and that value is returned.
    public List<InstaGramItem> reloadItems() {
        try {
            mItemList = DownPageFragment.dao.selectLikeItemList();
            mItemList = DownPageFragment.dao.selectItemListByNumber(mAccountNumber, mNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mItemList;
    }

    private void initButton() {
        try {
            if (mAccountNumber != null) {
                // In account mode a tap depends on isShow: outside selection it opens the item,
                // inside it toggles the item's checked state.
                adapter.setOnItemClickListener(new ListViewAdapter.onItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        ImageView checkBox = view.findViewById(R.id.checkBox);

                        ImageView thumbnail = view.findViewById(R.id.img_icon);
                        if (!isShow) {
                            intent = new Intent();
                            intent.setClass(ListViewActivity.this, ListShowActivity.class);
                            // The position is passed as a String, so the receiving activity has to
                            // parse it.
                            intent.putExtra("accountNumber", mItemList.get(position).getAccountNumber());
                            intent.putExtra("position", String.valueOf(position));

                            GoNext();

                        } else {
                            // The checked flag on the model is what the delete handler reads. The
                            // alpha and checkbox image only show that state on screen.
                            if (mItemList.get(position).isChecked()) {

                                thumbnail.setAlpha(1f);
                                checkBox.setBackgroundResource(R.drawable.check_nosel);
                                mItemList.get(position).setChecked(false);
                            } else {
                                thumbnail.setAlpha(0.5f);
                                checkBox.setBackgroundResource(R.drawable.check_sel);
                                mItemList.get(position).setChecked(true);
                                mItemList.get(position).getAccountNumber();
                            }

                        }
                    }

                    @Override
                    public boolean onLongClick(View view, int position) {

                        // A long press flips selection mode, shows or hides the delete icon, and
                        // rebinds every cell. It returns true, which consumes the event so no tap
                        // follows.
                        if (isShow) {
                            isShow = false;
                            mIvDelete.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        } else {
                            isShow = true;
                            mIvDelete.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                        return true;
                    }
                });
            } else {
                // Liked media has no selection mode. A long press is consumed and does nothing.
                adapter.setOnItemClickListener(new ListViewAdapter.onItemClickListener() {

                    @Override
                    public void onClick(View view, int position) {

                        intent = new Intent();
                        intent.setClass(ListViewActivity.this, ListShowActivity.class);
                        // ListShowActivity receives likeStatus instead of an account number, which
                        // tells it to open the liked list.
                        intent.putExtra("likeStatus", "likeStatus");
                        intent.putExtra("position", String.valueOf(position));

                        GoNext();
                    }

                    @Override
                    public boolean onLongClick(View view, int position) {

                        return true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRL_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShow = false;
                finish();
            }
        });

        mBtn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShow = false;
                finish();

            }
        });

        mBtn_return.setLongClickable(true);

        mIv_user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only account mode opens the profile. In like mode there is no account to open.
                if (likeStatus == null) {
                    getFunctionUtils().skipToInstagram(ListViewActivity.this, "https://www.instagram.com/" + mAccountNumber + "/");
                }
            }
        });


        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String account = null;
                    // Removals are told from the end, so each position still counts the rows
                    // before it. The adapter reads the reloaded list at its next layout.
                    for (int i = mItemList.size() - 1; i > -1; i--) {
                        if (mItemList.get(i).isChecked()) {
                            adapter.notifyItemRemoved(i);
                        }
                    }

                    // The second pass deletes each checked row and its file. The image path is
                    // used when present, otherwise the video path. Each path is appended directly
                    // to the external storage directory, so it must begin with a separator: for
                    // example, "/x/a.jpg" becomes a file under the storage root.
                    for (int i = mItemList.size() - 1; i > -1; i--) {
                        if (mItemList.get(i).isChecked()) {
                            // After the loop, account holds the account number of the lowest-index
                            // checked item. It stays null when nothing is checked and is still
                            // passed to selectImgTotal.
                            account = mItemList.get(i).getAccountNumber();


                            DownPageFragment.dao.deleteImage(mItemList.get(i).getId());
                            String Path = null;
                            if (mItemList.get(i).getImgPath() != null) {
                                Path = mItemList.get(i).getImgPath();
                            } else {
                                Path = mItemList.get(i).getVideoPath();
                            }
                            File file = new File(Environment.getExternalStorageDirectory() + Path);
                            if (file.exists()) {
                                file.delete();
                                MediaScannerUtils.scanner(ListViewActivity.this, file);
                            }

                            adapter.notifyItemRangeChanged(0, mItemList.size());
                        }
                    }
                    // If the account has no images left, its account data is deleted as well,
                    // which removes it from ListPageFragment's list.
                    int totalCount = DownPageFragment.dao.selectImgTotal(account);
                    if (totalCount == 0) {
                        DownPageFragment.dao.deleteTotalData(account);
                    }
                    // ListPageFragment.onResume reads this flag once to reload its list, then
                    // clears it.
                    ImageDownloaderApplication.listChanged = true;
                    isShow = false;
                    mIvDelete.setVisibility(View.GONE);
                    // The grid is reloaded from the database after deletion, so deleted rows no
                    // longer appear.
                    mItemList = reloadItems();
                    adapter.notifyItemRangeChanged(0, mItemList.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // fbamst picks the ad network: 0 is Facebook, 1 is AdMob, 2 is StartApp. It then advances
    // 0→1→2→0. When offline, the activity starts at once with no ad.
    private void GoNext() {
        if (ConnectivityChangeReceiver.isConnected()) {
            switch (AdsConfig.fbamst) {
                case 0:
                    // If the Facebook interstitial has not loaded, navigation happens at once
                    // instead of waiting for a callback.
                    if (AdsConfig.mFBInterstitialAd.isAdLoaded()) {
                        AdsConfig.setFBInterstitial(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // The activity starts from both the dismiss and the error
                                // callbacks, so a tap always ends in navigation whether or not the
                                // ad is shown.
                                startActivity(intent);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                startActivity(intent);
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
                        });
                    } else {
                        startActivity(intent);
                    }
                    break;
                case 1:
                    // The AdMob callbacks start the activity when the ad closes or fails to load.
                    AdsConfig.setAdmobInterstitial(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    // StartApp starts the activity when the ad is hidden or is not displayed.
                    AdsConfig.setStartAppInterstitialAds(this, StartAppAd.AdMode.AUTOMATIC, new AdDisplayListener() {
                        @Override
                        public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                            startActivity(intent);
                        }

                        @Override
                        public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                        }

                        @Override
                        public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                            startActivity(intent);
                        }
                    });
                    break;
            }
            // The counter advances after every online call, even when case 0 started the activity
            // without showing an ad.
            AdsConfig.fbamst++;
            if (AdsConfig.fbamst > 2) {
                AdsConfig.fbamst = 0;
            }
        } else {
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static flag so a later instance does not open in selection mode.
        isShow = false;
    }

    // The first call creates the adapter and attaches it. Later calls only notify it.
    // setHasStableIds has to be called before the adapter is attached, because RecyclerView
    // rejects the change once observers are registered.
    private void refreshUI(boolean statusLike) {
        if (adapter == null) {
            adapter = new ListViewAdapter(this, mItemList, screenWidth, statusLike);
            adapter.setHasStableIds(true);
            mMRcv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
