package com.syleno.instasave.vidstatus.picstatus.base;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.ConstantKey;
import com.syleno.instasave.vidstatus.picstatus.receiver.ConnectivityChangeReceiver;
import com.syleno.instasave.vidstatus.picstatus.rest.ApiInterface;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Talks to the app's backend: reports links that failed to download.
 */
public class YouPlusServer {

    /**
     * Shows the network hint when there is no connection.
     */
    public static void NetworkOut(Context context) {
        if (!ConnectivityChangeReceiver.isConnected()) {
            Toast.makeText(context, StaticUtils.NETWORK_TIME_OUT, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reported when the error dialog opens.
     */
    public static void toServerError(String url) {
        report(url, "error");
    }

    /**
     * Reported when Send is tapped in the error dialog.
     */
    public static void toServerErrorToSend(String url) {
        report(url, "send");
    }

    /**
     * Posts {"pkgname", "url", "type"} to appServices/reportError.php. The call runs in the
     * background and its answer is ignored.
     */
    private static void report(String url, String type) {
        JsonObject json = new JsonObject();
        json.addProperty("pkgname", MainActivity.mPackageName);
        json.addProperty("url", url);
        json.addProperty("type", type);
        ApiInterface api = new Retrofit.Builder()
                .baseUrl(ConstantKey.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
        api.getUrlData(ConstantKey.BASE_URL + "appServices/reportError.php", json).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null)
                    response.body().close();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
