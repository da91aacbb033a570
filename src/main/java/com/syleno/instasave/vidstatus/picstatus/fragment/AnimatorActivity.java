/*
 * Activity that shows the animator layout, then passes MainActivity's static intent and activity
 * to ThemeUtil.reCreate during creation.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.common.Theme.ThemeUtil;

public class AnimatorActivity extends Activity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animator);

        // Runs after setContentView, reading MainActivity's static fields as they stand at this
        // moment.
        ThemeUtil.reCreate(MainActivity.intent, MainActivity.activity);

    }

    @Override
    public void finish() {
        super.finish();

    }
}
