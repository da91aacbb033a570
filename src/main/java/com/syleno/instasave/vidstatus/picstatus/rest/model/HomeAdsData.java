/*
 * Gson model of the home ads response, where each top-level JSON array is bound to a list field
 * through @SerializedName and the nested types describe the element shapes. AdsSubData serves the
 * slider, detail, back, circle and full-screen banner lists, FullAdsSubData the adsDetails list,
 * and PolicyData the PrivacyPolicy list. The accessors read and replace the stored lists directly,
 * so a list returned by a getter is the same object the model holds and changes to it show up in
 * the model.
 */
package com.syleno.instasave.vidstatus.picstatus.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeAdsData {
    /**
     * None of these lists has an initial value, so a key absent from the JSON leaves its list null
     * and callers must check before iterating.
     */
    @SerializedName("PrivacyPolicy")
    private ArrayList<PolicyData> policyList;
    @SerializedName("SliderBanner")
    private ArrayList<AdsSubData> sliderBanner;
    @SerializedName("advDetail")
    private ArrayList<AdsSubData> advDetail;
    @SerializedName("advBackDetails")
    private ArrayList<AdsSubData> advBackDetails;
    /**
     * Unlike the other ad lists, adsDetails elements carry full app metadata, hence the separate
     * FullAdsSubData type.
     */
    @SerializedName("adsDetails")
    private ArrayList<FullAdsSubData> fullAdsSubList;
    @SerializedName("advDetail_Circle_Ads")
    private ArrayList<AdsSubData> advDetailCircleAds;
    /**
     * Bound to the FullScreenBanner key although the Java name says blink, so trace this list to
     * the JSON by the annotation value, not the field name.
     */
    @SerializedName("FullScreenBanner")
    private ArrayList<AdsSubData> blinkAdsList;

    public ArrayList<PolicyData> getPolicyList() {
        return policyList;
    }

    public void setPolicyList(ArrayList<PolicyData> policyList) {
        this.policyList = policyList;
    }

    public ArrayList<AdsSubData> getSliderBanner() {
        return sliderBanner;
    }

    public void setSliderBanner(ArrayList<AdsSubData> sliderBanner) {
        this.sliderBanner = sliderBanner;
    }

    public ArrayList<AdsSubData> getAdvDetail() {
        return advDetail;
    }

    public void setAdvDetail(ArrayList<AdsSubData> advDetail) {
        this.advDetail = advDetail;
    }

    public ArrayList<AdsSubData> getAdvBackDetails() {
        return advBackDetails;
    }

    public void setAdvBackDetails(ArrayList<AdsSubData> advBackDetails) {
        this.advBackDetails = advBackDetails;
    }

    public ArrayList<FullAdsSubData> getFullAdsSubList() {
        return fullAdsSubList;
    }

    public void setFullAdsSubList(ArrayList<FullAdsSubData> fullAdsSubList) {
        this.fullAdsSubList = fullAdsSubList;
    }

    public ArrayList<AdsSubData> getAdvDetailCircleAds() {
        return advDetailCircleAds;
    }

    public void setAdvDetailCircleAds(ArrayList<AdsSubData> advDetailCircleAds) {
        this.advDetailCircleAds = advDetailCircleAds;
    }

    public ArrayList<AdsSubData> getBlinkAdsList() {
        return blinkAdsList;
    }

    public void setBlinkAdsList(ArrayList<AdsSubData> blinkAdsList) {
        this.blinkAdsList = blinkAdsList;
    }

    /**
     * Element type for the banner-style lists; as a static nested class with a no-argument
     * constructor Gson can build it normally, so keys missing from the JSON keep the empty-string
     * defaults rather than becoming null.
     */
    public static class AdsSubData {
        @SerializedName("name")
        private String appName = "";
        @SerializedName("link")
        private String appLink = "";
        @SerializedName("banner")
        private String appImage = "";
        @SerializedName("icon")
        private String appIcon = "";
        private int viewType = 1;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppLink() {
            return appLink;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public String getAppImage() {
            return appImage;
        }

        public void setAppImage(String appImage) {
            this.appImage = appImage;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * Per-app entry of the adsDetails list; the no and id keys are read as ints, so a missing no
     * stays 0 and a missing id stays 1.
     */
    public final static class FullAdsSubData {
        @SerializedName("no")
        private int appNo = 0;
        @SerializedName("id")
        private int appId = 1;
        @SerializedName("app_name")
        private String appName = "";
        @SerializedName("app_package")
        private String appPackage = "";
        @SerializedName("app_icon")
        private String appIcon = "";
        @SerializedName("gdc_name")
        private String gdcName = "";
        @SerializedName("banner")
        private String appBanner = "";
        @SerializedName("description")
        private String appDescription = "";
        /**
         * Rating and download arrive as strings, so any numeric use needs parsing by the caller.
         */
        @SerializedName("rating")
        private String appRating = "";
        @SerializedName("download")
        private String appDownload = "";

        public int getAppNo() {
            return appNo;
        }

        public void setAppNo(int appNo) {
            this.appNo = appNo;
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public String getGdcName() {
            return gdcName;
        }

        public void setGdcName(String gdcName) {
            this.gdcName = gdcName;
        }

        public String getAppBanner() {
            return appBanner;
        }

        public void setAppBanner(String appBanner) {
            this.appBanner = appBanner;
        }

        public String getAppDescription() {
            return appDescription;
        }

        public void setAppDescription(String appDescription) {
            this.appDescription = appDescription;
        }

        public String getAppRating() {
            return appRating;
        }

        public void setAppRating(String appRating) {
            this.appRating = appRating;
        }

        public String getAppDownload() {
            return appDownload;
        }

        public void setAppDownload(String appDownload) {
            this.appDownload = appDownload;
        }
    }

    /**
     * Entry of the PrivacyPolicy list holding the policy text plus gdcName and gdcCode values; it
     * is an inner class, so building one by hand needs an enclosing HomeAdsData instance, as in
     * homeAdsData.new PolicyData().
     */
    public class PolicyData {
        @SerializedName("policy")
        private String policy = "";
        @SerializedName("gdcName")
        private String gdcName = "";
        @SerializedName("gdcCode")
        private String gdcCode = "";

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public String getGdcName() {
            return gdcName;
        }

        public void setGdcName(String gdcName) {
            this.gdcName = gdcName;
        }

        public String getGdcCode() {
            return gdcCode;
        }

        public void setGdcCode(String gdcCode) {
            this.gdcCode = gdcCode;
        }

    }
}
