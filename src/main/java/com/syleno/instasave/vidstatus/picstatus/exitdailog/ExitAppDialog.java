/*
 * Builds an exit confirmation dialog that shows one promoted app in an auto-scrolling pager or,
 * until the user has rated, a rating panel in its place. The constructor inflates the custom
 * layout and uses two stored preference values to choose between the rating panel and the pager.
 * It then takes the next promoted entry from a shared list through a static rotating index.
 * Finally loadData fills the pager. Exit ends the whole process and Cancel only closes the dialog.
 * Callers construct the dialog, then call show().
 */
package com.syleno.instasave.vidstatus.picstatus.exitdailog;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.Utils.RequestUtils;
import com.syleno.instasave.vidstatus.picstatus.Utils.UpdateUtils;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.AdsConfig;
import com.syleno.instasave.vidstatus.picstatus.rest.model.HomeAdsData;

import java.util.ArrayList;
import java.util.List;

public class ExitAppDialog {
    public MaterialDialog dialog;
    public List<SuggestedAppModel> listApp;
    private SuggestedAppAdapter suggestedAppAdapter;
    private Activity mActivity;
    private View rlReviewApp;
    private HomeAdsData.FullAdsSubData fullSubAdData;
    private AutoScrollViewPager mViewPager;

    public ExitAppDialog(Activity activity) {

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
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // finishAffinity needs API 16, so on older devices only System.exit
                            // ends the app.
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

        // The review panel starts hidden and is shown only in the not-yet-rated branch below.
        rlReviewApp.setVisibility(View.GONE);
        // The counter lives in PreferenceHelper's private file, and only values above zero are
        // advanced. A stored 2 becomes 3 and the rating panel is skipped, while a stored 0 falls
        // through to the rated check.
        int countExitAppRating = PreferenceHelper.getInt(mActivity, "open_exit_app_rating", 0);

        if (countExitAppRating > 0) {
            countExitAppRating++;
            PreferenceHelper.saveInt(mActivity, "open_exit_app_rating", countExitAppRating);
        } else {
            boolean isOpenedRatingApp = PreferenceHelper.getBoolean(mActivity, "rated_app", false);
            // Not rated yet, so the pager is hidden and the review panel shown instead; the
            // promotion and the rating panel never appear together.
            if (!isOpenedRatingApp) {

                mViewPager.setVisibility(View.GONE);
                rlReviewApp.setVisibility(View.VISIBLE);

                TextView txtHelpRateAppTip = customView.findViewById(R.id.tvHelpRateAppTip);
                txtHelpRateAppTip.setText(mActivity.getString(R.string.app_name) + "!");
                RatingBar bar = customView.findViewById(R.id.ratingBar);
                customView.findViewById(R.id.playstore).setOnClickListener(v -> {
                    // Marks the app as rated first, so the panel is not offered again, then opens
                    // the store and closes both the dialog and the activity.
                    PreferenceHelper.saveBoolean(mActivity, "rated_app", true);
                    Toast.makeText(mActivity, "Thanks you very much! Please scroll down and review in Google PlayStore..", Toast.LENGTH_SHORT).show();
                    RequestUtils.selectRateUs(mActivity, "com.syleno.instasave.vidstatus.picstatus");
                    dialog.dismiss();
                    mActivity.finish();
                });
                bar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    // Any rating change counts as rated, but only ratings above 3 open the store.
                    // A rating of 4 or 4.5 opens it, while 3 or lower only saves the flag and
                    // leaves the dialog open.
                    PreferenceHelper.saveBoolean(mActivity, "rated_app", true);
                    if (rating > 3) {
                        Toast.makeText(mActivity, "Thanks you very much! Please scroll down and review in Google PlayStore..", Toast.LENGTH_SHORT).show();
                        RequestUtils.selectRateUs(mActivity, "com.syleno.instasave.vidstatus.picstatus");
                        dialog.dismiss();
                        mActivity.finish();
                    }
                });

            }
        }
        listApp = new ArrayList<>();

        // Uses the entry at the shared index, then advances the index and wraps it to 0 after the
        // last entry. With three entries, successive dialogs use 0, 1, 2, 0. The list must hold an
        // entry at the current index when this runs.
        fullSubAdData = UpdateUtils.fullAdData.get(AdsConfig.qctRandomCount);
        AdsConfig.qctRandomCount++;
        if (AdsConfig.qctRandomCount > UpdateUtils.fullAdData.size() - 1) {
            AdsConfig.qctRandomCount = 0;
        }

        loadData();
    }

    /**
     * Rebuilds listApp from the chosen entry: image fields get the ad host prefix, and the store
     * link is built from the package name.
     */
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
        // Leaves out an entry whose package contains this app's own package name, so the app never
        // promotes itself; the list then stays empty and the pager has no pages. An entry with a
        // null package is kept.
        if (qctSuggestedAppModel.packageName == null || !qctSuggestedAppModel.packageName.contains(mActivity.getPackageName()))
            listApp.add(qctSuggestedAppModel);

        // Posted to the pager's message queue, so the adapter and auto-scroll are set up there;
        // pages then advance every 2000 ms and cycle back to the first.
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
