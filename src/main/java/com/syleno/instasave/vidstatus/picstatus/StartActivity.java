package com.syleno.instasave.vidstatus.picstatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.syleno.instasave.vidstatus.picstatus.Utils.UpdateUtils;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.AdsConfig;
import com.syleno.instasave.vidstatus.picstatus.common.Theme.ThemeUtil;
import com.syleno.instasave.vidstatus.picstatus.exitdailog.ExitAppDialog;

/**
 * The launcher. It starts loading the backend data and the ads, and Start opens MainActivity,
 * whose Back returns here.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtil.setTheme(this, ImageDownloaderApplication.mThemeId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        UpdateUtils.loadData(this);
        AdsConfig.loadAds(this);

        Button btStart = findViewById(R.id.bt_start);
        btStart.setTypeface(ImageDownloaderApplication.TextFont);
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The exit dialog needs the ad data, so without it Back simply closes.
        if (UpdateUtils.homeAdsData != null) {
            new ExitAppDialog(this).show();
        } else {
            super.onBackPressed();
        }
    }
}
