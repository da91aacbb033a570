/*
 * Runs the start flow: builds StartActivity, taps Start, follows to MainActivity and waits for the
 * Download page's button. It then checks that page 0 is selected with its tab checked, that the My
 * downloads tab is visible, and that back finishes MainActivity and leads to StartActivity.
 */
package com.syleno.instasave.vidstatus.picstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startOpensTheDownloadPageAndBackReturns() {
        Host.device();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.bt_start).performClick();
        MainActivity main = Host.follow(MainActivity.class);
        // Waits up to 5000 ms for the Download page's static button to be set.
        Host.waitFor(() -> DownPageFragment.downButton != null, 5000);

        assertEquals(0, MainActivity.mMyViewPager.getCurrentItem());
        assertTrue(MainActivity.mRbDown.isChecked());
        assertEquals(View.VISIBLE, MainActivity.mRbList.getVisibility());
        assertTrue(DownPageFragment.downButton.isShown());

        // Back on the first page finishes MainActivity, and the next activity followed is
        // StartActivity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        Host.follow(StartActivity.class);
    }
}
