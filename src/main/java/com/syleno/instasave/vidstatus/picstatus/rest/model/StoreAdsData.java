/*
 * Gson model of the app store response, where the Home, Top and New lists share the StoreSubData
 * element type and catDetail holds categories, each a name plus its own StoreSubData list. A
 * StoreSubData can in turn carry an Apps list of its inner AdsSubData type, so data nests as
 * category, store entry, app. Getters and setters hand out and replace the held list objects
 * directly.
 */
package com.syleno.instasave.vidstatus.picstatus.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreAdsData {
    @SerializedName("Home")
    private ArrayList<StoreSubData> storeHomeList;
    @SerializedName("Top")
    private ArrayList<StoreSubData> storeTopList;
    @SerializedName("New")
    private ArrayList<StoreSubData> storeNewList;
    /**
     * Like the three lists above it, this stays null when its key is absent from the JSON.
     */
    @SerializedName("catDetail")
    private ArrayList<CatSubData> categoryList;

    public ArrayList<StoreSubData> getStoreHomeList() {
        return storeHomeList;
    }

    public void setStoreHomeList(ArrayList<StoreSubData> storeHomeList) {
        this.storeHomeList = storeHomeList;
    }

    public ArrayList<StoreSubData> getStoreTopList() {
        return storeTopList;
    }

    public void setStoreTopList(ArrayList<StoreSubData> storeTopList) {
        this.storeTopList = storeTopList;
    }

    public ArrayList<StoreSubData> getStoreNewList() {
        return storeNewList;
    }

    public void setStoreNewList(ArrayList<StoreSubData> storeNewList) {
        this.storeNewList = storeNewList;
    }

    public ArrayList<CatSubData> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<CatSubData> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Category entry; as an inner non-static class, code building one by hand needs a StoreAdsData
     * instance, as in storeAdsData.new CatSubData().
     */
    public class CatSubData {
        @SerializedName("cat_name")
        private String catName = "";
        @SerializedName("cat_array")
        private ArrayList<StoreSubData> catSubList;

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public ArrayList<StoreSubData> getCatSubList() {
            return catSubList;
        }

        public void setCatSubList(ArrayList<StoreSubData> catSubList) {
            this.catSubList = catSubList;
        }
    }

    /**
     * Store entry with name, package and banner image; appsSubList is filled only when the JSON
     * entry has an Apps key and is null otherwise.
     */
    public class StoreSubData {
        @SerializedName("Apps")
        private ArrayList<AdsSubData> appsSubList;
        @SerializedName("app_name")
        private String appName = "";
        @SerializedName("app_package")
        private String appPackage = "";
        @SerializedName("banner")
        private String appImage = "";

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

        public String getAppImage() {
            return appImage;
        }

        public void setAppImage(String appImage) {
            this.appImage = appImage;
        }

        public ArrayList<AdsSubData> getAppsSubList() {
            return appsSubList;
        }

        public void setAppsSubList(ArrayList<AdsSubData> appsSubList) {
            this.appsSubList = appsSubList;
        }

        /**
         * A different type from HomeAdsData.AdsSubData despite the shared name: here the icon key,
         * not banner, fills appImage, and there is no viewType.
         */
        public class AdsSubData {
            @SerializedName("name")
            private String appName = "";
            @SerializedName("link")
            private String appLink = "";
            @SerializedName("icon")
            private String appImage = "";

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
        }
    }
}
