package com.myfirebase.analytics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.cocos.game.AppActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import load.LoadError;
import push.NotificationImageCallback;

/**
 * The app's push service: shows a pushed message as a notification, with its image when one was
 * loaded.
 */
public class MessagingService extends FirebaseMessagingService {

    /**
     * A pushed message: its image is loaded off the main thread, then the notification shows, with
     * the image or, when the message has none or it fails to load, text only. A tap opens the game.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        RemoteMessage.Notification notification = message.getNotification();
        PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(this, AppActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        Uri image = notification.getImageUrl();
        NotificationImageCallback callback = new NotificationImageCallback(this, 0, 0,
                notification.getTitle(), notification.getBody(), image, message.getMessageId(), intent);
        new Thread(() -> {
            try (InputStream in = new URL(String.valueOf(image)).openStream()) {
                callback.onResourceReady(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                callback.onLoadFailed(new LoadError(e.toString(), e));
            }
        }).start();
    }

    /**
     * Posts the notification {@code tag}/{@code id} on {@code channelId}, made first if need be.
     * {@code imageUri} is where {@code image} was loaded from; a null image shows text only.
     */
    public void showNotification(Context context, String channelId, int id, String title,
            String text, Bitmap image, Uri imageUri, String tag, PendingIntent intent) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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
