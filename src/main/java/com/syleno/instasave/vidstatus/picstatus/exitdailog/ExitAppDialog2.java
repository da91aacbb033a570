/*
 * Builds the same exit dialog as ExitAppDialog but with no rating flow: the review panel is always
 * hidden and the pager always holds the promoted entry. It shares the static rotating index with
 * ExitAppDialog, so both classes advance one sequence. An ExitAppDialog followed by this dialog
 * shows consecutive entries. Callers construct the dialog, then call show().
 */
package com.syleno.instasave.vidstatus.picstatus.exitdailog;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.Utils.UpdateUtils;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.AdsConfig;
import com.syleno.instasave.vidstatus.picstatus.rest.model.HomeAdsData;

import java.util.ArrayList;
import java.util.List;

public class ExitAppDialog2 {
    public MaterialDialog dialog;
    public List<SuggestedAppModel> listApp;
    private SuggestedAppAdapter suggestedAppAdapter;
    private Activity mActivity;
    private View rlReviewApp;
    private HomeAdsData.FullAdsSubData fullSubAdData;
    private AutoScrollViewPager mViewPager;

    public ExitAppDialog2(Activity activity) {
        mActivity = activity;

        dialog = new MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_exit_app, false)
                .positiveText("Exit")
                .negativeText("Cancel")
                .positiveColorRes(R.color.red_e73a3d)
                .neutralColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.md_material_blue_600)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // finishAffinity exists only from API 16, and System.exit then ends the
                        // process on every version.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            activity.finishAffinity();
                        }
                        System.exit(0);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.cancel();
                    }
                })
                .build();
        View customView = dialog.getCustomView();
        rlReviewApp = customView.findViewById(R.id.rlReviewApp);
        mViewPager = customView.findViewById(R.id.view_pager);

        // Hidden without any condition, because this variant has no rating panel.
        rlReviewApp.setVisibility(View.GONE);

        listApp = new ArrayList<>();

        // Wraps around the same way as ExitAppDialog: with two entries the index runs 0, 1, 0. The
        // list must hold an entry at the current index.
        fullSubAdData = UpdateUtils.fullAdData.get(AdsConfig.qctRandomCount);
        AdsConfig.qctRandomCount++;
        if (AdsConfig.qctRandomCount > UpdateUtils.fullAdData.size() - 1) {
            AdsConfig.qctRandomCount = 0;
        }

        loadData();
    }

    private void loadData() {
        listApp = new ArrayList<>();

        SuggestedAppModel qctSuggestedAppModel = new SuggestedAppModel();
        qctSuggestedAppModel.appName = fullSubAdData.getAppName();
        qctSuggestedAppModel.icon = "http://ads.example/" + fullSubAdData.getAppIcon();
        qctSuggestedAppModel.description = fullSubAdData.getAppDescription();
        qctSuggestedAppModel.installs = fullSubAdData.getAppDownload();
        qctSuggestedAppModel.rating = fullSubAdData.getAppRating();
        qctSuggestedAppModel.promotionPhoto = "http://ads.example/" + fullSubAdData.getAppBanner();
        qctSuggestedAppModel.promotionLink = "https://play.google.com/store/apps/details?id=" + fullSubAdData.getAppPackage();
        qctSuggestedAppModel.packageName = fullSubAdData.getAppPackage();
        // An entry whose package contains this app's package name is left out, which leaves the
        // pager with no pages.
        if (qctSuggestedAppModel.packageName == null || !qctSuggestedAppModel.packageName.contains(mActivity.getPackageName()))
            listApp.add(qctSuggestedAppModel);

        // Deferred through the pager's message queue; auto-scroll then moves every 2000 ms and
        // cycles.
        mViewPager.post(() -> {
            suggestedAppAdapter = new SuggestedAppAdapter(mActivity, listApp);
            mViewPager.setAdapter(suggestedAppAdapter);
            mViewPager.startAutoScroll();
            mViewPager.setCycle(true);
            mViewPager.setInterval(2000);
        });

    }


    public void show() {
        dialog.show();
    }
}
