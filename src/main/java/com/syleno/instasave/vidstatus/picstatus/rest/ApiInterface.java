/*
 * Declares the Retrofit endpoints the app calls, and each returns a Call of the raw ResponseBody,
 * so callers parse the payload themselves. Relative paths resolve against the Retrofit base URL,
 * while the @Url methods take a full address.
 */
package com.syleno.instasave.vidstatus.picstatus.rest;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {
    @GET
    Call<ResponseBody> getVersionDataFromServer(@Url String url);

    /**
     * Sends pkgname as a form-encoded body field.
     */
    @FormUrlEncoded
    @POST("appServices/getQuckcodeAds.php")
    Call<ResponseBody> getHomeAdsData(@Field("pkgname") String pkgname);

    @GET("appServices/getAppsHub.php")
    Call<ResponseBody> getStoreAdsData();

    /**
     * Posts the given JsonObject as the request body to whatever full address is passed in.
     */
    @POST
    Call<ResponseBody> getUrlData(@Url String url, @Body JsonObject json);
}
