/*
 * Applies a day or night style to an activity, colours its navigation and status bars to match,
 * and restarts an activity with a given intent. setTheme chooses the style from a numeric flag. It
 * hands the status bar work to one of two helpers, which differ only in whether they request dark
 * status bar icons. The style calls must run before the activity inflates its views, or the new
 * style is not used for them.
 */
package com.syleno.instasave.vidstatus.picstatus.common.Theme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.syleno.instasave.vidstatus.picstatus.R;

public class ThemeUtil {
    public static void setTheme(@NonNull Activity activity, int currentTheme) {
        // A value of 0 selects the day style; any other value, for example 1 or -1, selects night.
        activity.setTheme(currentTheme == 0 ? R.style.MarioTheme_Day : R.style.MarioTheme_Night);
        if (currentTheme == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setNavigationBarColor(Color.WHITE);

                // A light bar colour is paired with the helper that sets the light-status-bar
                // flag, so the status icons are drawn dark and stay readable.
                setStatusBarColor(activity, "#EEEEEE");
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setNavigationBarColor(Color.BLACK);
                setStatusBarColor2(activity, "#1d1d1d");
            }

        }
    }
    public static void setTheme2(@NonNull Activity activity, int currentTheme) {
        // Applies the night style with pure black bars, where setTheme's night branch uses dark
        // grey for the status bar.
        activity.setTheme(R.style.MarioTheme_Night);
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setNavigationBarColor(Color.BLACK);
                setStatusBarColor2(activity, "#000000");
            }

        }
    }

    public static void reCreate(Intent intent, @NonNull Activity activity) {
        // Posts to the UI thread, then recreates the activity, finishes it and starts the given
        // intent, in that order.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.recreate();
                activity.finish();
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The colour string must be one that Color.parseColor accepts, such as "#EEEEEE"; otherwise
     * parseColor throws IllegalArgumentException.
     */
    public static void setStatusBarColor(Activity activity, String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setStatusBarColor(Color.parseColor(color));
            // setSystemUiVisibility replaces all current visibility flags with the
            // light-status-bar flag alone.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
    }

    /**
     * Follows the same steps as setStatusBarColor but never sets the light-status-bar flag, so it
     * does not request dark icons; any flags set earlier stay as they are.
     */
    public static void setStatusBarColor2(Activity activity, String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setStatusBarColor(Color.parseColor(color));
        }
    }
}
