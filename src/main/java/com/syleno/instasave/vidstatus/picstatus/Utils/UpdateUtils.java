/*
 * Fetches two backend answers at start-up and publishes them through static fields that other
 * screens read. One is the home ads payload, parsed into HomeAdsData. The other is a version list,
 * compared with the installed versionCode to set the update flag in AdsConfig. Both replies arrive
 * as a raw ResponseBody and are parsed by hand with Gson. A failure is only printed and leaves the
 * earlier values in place, so readers must handle null fields and a false flag.
 */
package com.syleno.instasave.vidstatus.picstatus.Utils;

import android.content.Context;

import com.google.gson.Gson;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.AdsConfig;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.ConstantKey;
import com.syleno.instasave.vidstatus.picstatus.rest.ApiInterface;
import com.syleno.instasave.vidstatus.picstatus.rest.model.HomeAdsData;
import com.syleno.instasave.vidstatus.picstatus.rest.model.VersionData;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Loads the home ads and the latest version from the backend. Both calls run in the background;
 * the fields change when the answers arrive.
 */
public class UpdateUtils {
    /**
     * Set together with fullAdData, and only when the ads list has entries, since the dialogs
     * index fullAdData whenever homeAdsData is set.
     */
    public static HomeAdsData homeAdsData;
    /**
     * Null until a reply arrives that has at least one entry.
     */
    public static List<HomeAdsData.FullAdsSubData> fullAdData;

    public static void loadData(Context context) {
        // The callbacks capture only the application context, so a finished activity is not held
        // while the calls are pending.
        Context appContext = context.getApplicationContext();
        ApiInterface api = new Retrofit.Builder()
                .baseUrl(ConstantKey.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);

        api.getHomeAdsData(appContext.getPackageName()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for a non-2xx reply. The NullPointerException that follows is
                    // caught below, as are JSON errors.
                    HomeAdsData data = new Gson().fromJson(response.body().string(), HomeAdsData.class);
                    // A missing or empty list leaves both fields as they were.
                    if (data != null && data.getFullAdsSubList() != null && data.getFullAdsSubList().size() > 0) {
                        fullAdData = data.getFullAdsSubList();
                        // fullAdData is assigned first, which keeps the rule that homeAdsData is
                        // never set without a filled list.
                        homeAdsData = data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });

        api.getVersionDataFromServer(ConstantKey.BASE_URL + "appServices/getVersion.php").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Gson returns null for an empty body. The NullPointerException that then
                    // occurs in the loop is caught below.
                    VersionData data = new Gson().fromJson(response.body().string(), VersionData.class);
                    // Starting at 0 means an empty list, or one with only non-positive codes,
                    // never signals an update.
                    int latest = 0;
                    for (VersionData.VersionCode version : data.getListVersion()) {
                        // Example: codes 5, 9 and 7 give a latest of 9. With 8 installed, the flag
                        // is set and versioncode becomes 9.
                        latest = Math.max(latest, version.getVersionCode());
                    }
                    int current = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
                    // An equal or lower version leaves the flag alone, so this code never resets
                    // it to false.
                    if (latest > current) {
                        AdsConfig.versioncode = latest;
                        AdsConfig.isUpdateAvailable = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
