// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage, built from
// the fields a sender gives: the sent time and, unless it is a data-only message, the notification.
package com.google.firebase.messaging;

public class RemoteMessage {
    private final long mSentTime;
    private final Notification mNotification;

    public RemoteMessage(long sentTime, Notification notification) {
        mSentTime = sentTime;
        mNotification = notification;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        public Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
