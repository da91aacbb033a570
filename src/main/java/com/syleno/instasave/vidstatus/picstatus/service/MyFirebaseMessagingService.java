/*
 * Receives Firebase Cloud Messaging messages and turns the notification part of each into a local
 * system notification that opens StartActivity when tapped. onMessageReceived logs the send time,
 * returns early for messages without a notification payload, and passes the title and body to
 * sendNotification.
 */
package com.syleno.instasave.vidstatus.picstatus.service;

import com.syleno.instasave.vidstatus.picstatus.StartActivity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.syleno.instasave.vidstatus.picstatus.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingServ";

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.e(TAG, "onMessageReceived: " + message.getSentTime());
        RemoteMessage.Notification notification = message.getNotification();
        // Data-only messages carry no notification payload
        if (notification == null) {
            return;
        }
        sendNotification(notification.getTitle(), notification.getBody());
    }

    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, StartActivity.class);
        // CLEAR_TOP closes any activities sitting above an existing StartActivity in the task
        // instead of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, and every notification uses
        // request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // Auto-cancel removes the notification when tapped; because the notify call that follows
        // posts under the fixed id 0, each new message replaces the notification already shown
        // instead of adding another.
        builder.setContentTitle(title).setContentText(messageBody).setContentIntent(pendingIntent).setWhen(System.currentTimeMillis()).setPriority(NotificationCompat.PRIORITY_DEFAULT).setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_VIBRATE).setSmallIcon(R.mipmap.notification_imagedownloader);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, builder.build());
    }
}
