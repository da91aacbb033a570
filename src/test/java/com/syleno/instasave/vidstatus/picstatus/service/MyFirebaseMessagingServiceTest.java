/*
 * Robolectric tests that create MyFirebaseMessagingService and hand it a RemoteMessage directly
 * through onMessageReceived. A message with a notification part must post notification id 0 with
 * that title and text. Sending its content intent must open StartActivity, whose start button
 * leads on to MainActivity. A message without a notification part must post nothing.
 */
package com.syleno.instasave.vidstatus.picstatus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.syleno.instasave.vidstatus.picstatus.Host;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void messageShowsANotificationWhoseTapOpensTheApp() throws Exception {
        Application app = Host.device();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(1000L, new RemoteMessage.Notification("New stories", "Open the app to save them")));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts under id 0.
        Notification notification = shadowOf(nm).getNotification(0);
        assertEquals("New stories", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Open the app to save them", notification.extras.getString(Notification.EXTRA_TEXT));

        // Sending the PendingIntent starts StartActivity and not MainActivity. The main screen
        // follows only after bt_start is tapped.
        notification.contentIntent.send();
        StartActivity start = Host.follow(StartActivity.class);
        start.findViewById(R.id.bt_start).performClick();
        Host.follow(MainActivity.class);
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        Application app = Host.device();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A message whose notification part is null carries data only.
        service.onMessageReceived(new RemoteMessage(1000L, null));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
