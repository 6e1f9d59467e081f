/*
 * Receives the result of loading a notification image and posts the notification through
 * MessagingService.showNotification. Both outcomes use the same channel id string, id, title,
 * content, URI, tag and PendingIntent. Success passes the loaded Bitmap, and failure passes null,
 * so a notification is posted either way.
 */
package push;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.myfirebase.analytics.MessagingService;

import imageload.ImageLoadCallback;

import load.LoadError;

public final class NotificationImageCallback implements ImageLoadCallback {
    public final MessagingService service;

    public final int notificationId;

    public final String title;

    public final String content;

    public final Uri imageUri;

    public final String tag;
    public final PendingIntent pendingIntent;

    /**
     * The third int argument is not stored. Only the values used in the two showNotification calls
     * are kept.
     */
    public NotificationImageCallback(MessagingService service, int notificationId, int unused, String title, String content, Uri imageUri, String tag, PendingIntent pendingIntent) {
        this.service = service;
        this.notificationId = notificationId;
        this.title = title;
        this.content = content;
        this.imageUri = imageUri;
        this.tag = tag;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void onResourceReady(Object resource) {
        // The loader must deliver a Bitmap, or this cast throws ClassCastException and no
        // notification is shown.
        Bitmap bitmap = (Bitmap) resource;
        MessagingService messagingService = this.service;
        // The service is both the receiver and the first argument of showNotification.
        messagingService.showNotification(messagingService, "测试通知渠道id", this.notificationId, this.title, this.content, bitmap, this.imageUri, this.tag, this.pendingIntent);
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        MessagingService messagingService = this.service;
        // The LoadError is not read. The same notification is posted with a null bitmap.
        messagingService.showNotification(messagingService, "测试通知渠道id", this.notificationId, this.title, this.content, null, this.imageUri, this.tag, this.pendingIntent);
    }
}
