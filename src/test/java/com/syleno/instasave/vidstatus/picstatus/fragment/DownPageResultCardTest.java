/*
 * Drives the Download page's result card under Robolectric. Each test opens the page with
 * DownPageFragmentTest's helpers, downloads one or more fixture links, clicks a card control, and
 * then reads what the shadow application recorded: a started intent, the clipboard clip or the
 * latest toast. started and chosen remove intents from the shadow's started-activity queue, so
 * each click that starts something is matched by exactly one read, in click order. Several tests
 * download in an order where the last item downloaded is not the newest one saved, to check that
 * the card acts on the item it shows.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment;

import static com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragmentTest.POST;
import static com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragmentTest.VIDEO_POST;
import static com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragmentTest.download;
import static com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragmentTest.open;
import static com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.syleno.instasave.vidstatus.picstatus.Host;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.RepostActivity.RepostActivity;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.AdsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The result card of the Download page: caption, copy, share, send, open in Instagram, open the pictures. */
@RunWith(RobolectricTestRunner.class)
public class DownPageResultCardTest {
    /**
     * A stories link, which yields no caption; tests download it between captioned posts to check
     * that a caption never carries over to the next result.
     */
    private static final String STORY = "https://www.instagram.com/stories/sunny.trails/17841001/";
    /**
     * Caption expected for POST; it holds a line break, so it spans two lines even where
     * Robolectric breaks only at line breaks.
     */
    private static final String CAPTION = "Sunrise walk at 10:30 by the lake, coffee & croissants at the café\n#sunrise #lake #morning";
    private Application mApp;
    /**
     * Package-visible fields of this fragment, such as tv_user_content and mRlHomeUser, are read
     * and clicked directly.
     */
    private DownPageFragment mPage;

    @Before
    public void setUp() {
        mPage = page(open());
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void captionExpandsCollapsesAndCopies() {
        // A story has no caption: no caption and no copy buttons, and the next result shows its own.
        download(STORY);
        assertTrue(!mPage.tv_user_content.isShown() && !mPage.getView().findViewById(R.id.bt_copy_all).isShown());
        download(DownPageFragmentTest.CAROUSEL);
        assertTrue(mPage.tv_user_content.isShown());
        String caption = "Three moments from the beach day #beach #summer #waves";
        assertEquals(caption, mPage.tv_user_content.getText().toString());
        // Collapsed, the caption shows two lines. A click sets maxLines to the line count measured
        // on the hidden tv_user_content_test view, and a second click sets it back to 2. This
        // caption is one line long, so the expanded value is 1, lower than the collapsed 2.
        assertEquals(2, mPage.tv_user_content.getMaxLines());
        // Expanded, the caption takes the full caption's lines; Robolectric breaks lines only at
        // line breaks, so here that is one.
        assertEquals(1, mPage.tv_user_content_test.getLineCount());
        mPage.tv_user_content.performClick();
        assertEquals(1, mPage.tv_user_content.getMaxLines());
        mPage.tv_user_content.performClick();
        assertEquals(2, mPage.tv_user_content.getMaxLines());

        ClipboardManager clipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
        click(R.id.bt_copy_tags);
        // The tags are joined with a space after each one, so three tags give "#beach #summer
        // #waves " with a trailing space, in both the clip and the toast.
        assertEquals("#beach #summer #waves ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Hashtags copied:\n#beach #summer #waves ", ShadowToast.getTextOfLatestToast());
        click(R.id.bt_copy_all);
        assertEquals(caption, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Caption copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndSendThePhotoAndTheVideo() {
        download(POST);
        // Absolute path of the saved photo. Send passes this raw path, while share passes a
        // file-provider content URI built from the file name under "downloads/".
        String photo = Environment.getExternalStorageDirectory() + "/imageDownloader/Instagram_sunny.trails_sunrise.jpg";
        click(R.id.bt_share);
        Intent share = chosen("Share");
        assertEquals("image/*", share.getType());
        assertEquals(Uri.parse("content://com.syleno.instasave.vidstatus.picstatus.fileprovider/downloads/Instagram_sunny.trails_sunrise.jpg"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        click(R.id.bt_send);
        // For a photo, send starts RepostActivity directly with the path, account and caption
        // extras; for a video, further down, it opens a "Repost" chooser instead.
        Intent repost = started();
        assertEquals(RepostActivity.class.getName(), repost.getComponent().getClassName());
        assertEquals(photo, repost.getStringExtra("imgPath"));
        assertEquals("sunny.trails", repost.getStringExtra("accountNumber"));
        assertEquals(CAPTION, repost.getStringExtra("userContent"));
        // The next photo, without a caption, is sent without the last one's.
        download(STORY);
        click(R.id.bt_send);
        // The caption extra is left out entirely rather than set empty, so it reads as null.
        assertNull(started().getStringExtra("userContent"));

        download(VIDEO_POST);
        Uri video = Uri.parse("content://com.syleno.instasave.vidstatus.picstatus.fileprovider/downloads/Instagram_city.lens_skyline.mp4");
        click(R.id.bt_share);
        share = chosen("Share");
        assertEquals("video/*", share.getType());
        assertEquals(video, share.getParcelableExtra(Intent.EXTRA_STREAM));
        click(R.id.bt_send);
        Intent toInstagram = chosen("Repost");
        // The video chooser wraps an intent aimed explicitly at Instagram's share handler
        // component, carrying the same content URI used for sharing.
        assertEquals("com.instagram.share.handleractivity.ShareHandlerActivity", toInstagram.getComponent().getClassName());
        assertEquals("com.instagram.android", toInstagram.getComponent().getPackageName());
        assertEquals(video, toInstagram.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareAndSendTheShownItemNotTheNewestSaved() {
        // The photo again after the newer story: the card shows the photo, and sends it.
        download(POST);
        download(STORY);
        // The last download reuses a file that already exists while the story is the newest saved
        // item; both share and send must still use the photo.
        download(POST);
        click(R.id.bt_share);
        assertEquals(Uri.parse("content://com.syleno.instasave.vidstatus.picstatus.fileprovider/downloads/Instagram_sunny.trails_sunrise.jpg"),
                chosen("Share").getParcelableExtra(Intent.EXTRA_STREAM));
        click(R.id.bt_send);
        assertEquals(Environment.getExternalStorageDirectory() + "/imageDownloader/Instagram_sunny.trails_sunrise.jpg", started().getStringExtra("imgPath"));
    }

    @Test
    public void userAndPostOpenInInstagram() {
        download(DownPageFragmentTest.CAROUSEL);
        mPage.mRlHomeUser.performClick();
        Intent profile = started();
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        assertEquals(Uri.parse("https://www.instagram.com/sunny.trails"), profile.getData());
        assertEquals("com.instagram.android", profile.getPackage());
        click(R.id.bt_skip);
        Intent post = started();
        assertEquals(Uri.parse("https://www.instagram.com/p/CbEaCh0002/"), post.getData());
        assertEquals("com.instagram.android", post.getPackage());
    }

    @Test
    public void pictureOpensTheItemsAfterEachNetworksInterstitial() {
        download(DownPageFragmentTest.CAROUSEL);
        // The three networks take turns: Facebook, AdMob, StartApp; none fills, so each opens the items.
        AdsConfig.fbamst = 0;
        for (int next : new int[]{1, 2, 0}) {
            mPage.mHome_img.performClick();
            assertEquals(next, AdsConfig.fbamst);
            // peek leaves the ListShowActivity intent queued. On the first two turns started()
            // removes it; on the last turn it is left queued for Host.follow below.
            Intent items = shadowOf(mApp).peekNextStartedActivity();
            assertEquals(ListShowActivity.class.getName(), items.getComponent().getClassName());
            assertEquals("sunny.trails", items.getStringExtra("accountNumber"));
            // The item count travels as the string "3", not as an int extra.
            assertEquals("3", items.getStringExtra("number"));
            if (next != 0) {
                started();
            }
        }
        ListShowActivity show = Host.follow(ListShowActivity.class);
        assertEquals("3", ((TextView) show.findViewById(R.id.tv_total)).getText().toString());
    }

    private void click(int id) {
        mPage.getView().findViewById(id).performClick();
    }

    private Intent started() {
        // Removes the intent from the queue, so a second call after a single click fails with
        // "nothing started".
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return intent;
    }

    /** The intent offered in a chooser with that title. */
    private Intent chosen(String title) {
        // Fails unless the next start is an ACTION_CHOOSER with this exact title that wraps an
        // ACTION_SEND intent.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        return inner;
    }
}
