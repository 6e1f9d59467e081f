package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.myfirebase.analytics.MessagingService;

import load.LoadError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void theLoadedImageIsShownOnTheNotificationChannel() {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Uri uri = Uri.parse("https://img.example/p.png");

        new NotificationImageCallback(service, 7, 0, "Title", "Body", uri, "news", null)
                .onResourceReady(image);
        new NotificationImageCallback(service, 8, 0, "Title", "Text only", uri, "news", null)
                .onLoadFailed(new LoadError("404", null));

        NotificationManager manager =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification withImage = shadowOf(manager).getNotification("news", 7);
        assertEquals("测试通知渠道id", withImage.getChannelId());
        assertNotNull(manager.getNotificationChannel("测试通知渠道id"));
        assertEquals("Title", withImage.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(withImage.extras.getParcelable(Notification.EXTRA_PICTURE));
        Notification textOnly = shadowOf(manager).getNotification("news", 8);
        assertEquals("Text only", textOnly.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(textOnly.extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void aNewFcmTokenIsStoredOnceAndAFailureStoresNothing() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("fcm_token", 0);
        TaskCompletionSource<String> failed = new TaskCompletionSource<>();
        failed.setException(new IllegalStateException("no network"));
        new TokenCompleteListener(context, prefs).onComplete(failed.getTask());
        assertEquals(0, prefs.getAll().size());

        TaskCompletionSource<String> first = new TaskCompletionSource<>();
        first.setResult("token-1");
        new TokenCompleteListener(context, prefs).onComplete(first.getTask());
        TaskCompletionSource<String> second = new TaskCompletionSource<>();
        second.setResult("token-2");
        new TokenCompleteListener(context, prefs).onComplete(second.getTask());

        assertEquals("token-1", prefs.getString("fcm_token", null));
        assertEquals("1", prefs.getString("update", null));
    }
}
