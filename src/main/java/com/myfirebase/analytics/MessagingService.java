package com.myfirebase.analytics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * The app's push service: shows a pushed message as a notification, with its image when one was
 * loaded.
 */
public class MessagingService extends FirebaseMessagingService {

    /**
     * Posts the notification {@code tag}/{@code id} on {@code channelId}, made first if need be.
     * {@code imageUri} is where {@code image} was loaded from; a null image shows text only.
     */
    public void showNotification(Context context, String channelId, int id, String title,
            String text, Bitmap image, Uri imageUri, String tag, PendingIntent intent) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title)
                .setContentText(text).setContentIntent(intent).setAutoCancel(true);
        if (image != null) {
            builder.setLargeIcon(image).setStyle(new Notification.BigPictureStyle().bigPicture(image));
        }
        manager.notify(tag, id, builder.build());
    }
}
