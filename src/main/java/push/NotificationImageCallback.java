package push;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.myfirebase.analytics.MessagingService;

import imageload.ImageLoadCallback;

import load.LoadError;

/**
 * Shows the notification once the image load ends, with or without a bitmap, always on the same
 * fixed channel id.
 */
public final class NotificationImageCallback implements ImageLoadCallback {
    public final MessagingService service;

    public final int notificationId;

    public final String title;

    public final String content;

    public final Uri imageUri;

    public final String tag;
    public final PendingIntent pendingIntent;

    public NotificationImageCallback(MessagingService messagingService, int i, int i2, String str, String str2, Uri uri, String str3, PendingIntent pendingIntent) {
        this.service = messagingService;
        this.notificationId = i;
        this.title = str;
        this.content = str2;
        this.imageUri = uri;
        this.tag = str3;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void onResourceReady(Object resource) {
        // The loaded resource must be a Bitmap, or the cast throws ClassCastException.
        Bitmap bitmap = (Bitmap) resource;
        MessagingService messagingService = this.service;
        messagingService.showNotification(messagingService, "测试通知渠道id", this.notificationId, this.title, this.content, bitmap, this.imageUri, this.tag, this.pendingIntent);
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        MessagingService messagingService = this.service;
        messagingService.showNotification(messagingService, "测试通知渠道id", this.notificationId, this.title, this.content, null, this.imageUri, this.tag, this.pendingIntent);
    }
}
