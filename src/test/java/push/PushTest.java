/*
 * Delivers FCM messages to MessagingService and checks the notifications it posts, with images
 * served by a local HTTP server. A message whose image loads carries the picture; one whose image
 * fails is posted with text only. Both open AppActivity. A second test checks how
 * TokenCompleteListener stores a fetched FCM token: a failure stores nothing, and a later token
 * does not replace the first.
 */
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
import android.os.Bundle;

import com.cocos.game.AppActivity;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.RemoteMessage;
import com.myfirebase.analytics.MessagingService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.SdkTestRule;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aPushedMessageShowsWithItsPictureOrTextOnlyAndOpensTheGame() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A small real PNG is used so that decoding the downloaded image succeeds.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, which is read back below to build the URLs.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/p.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        String base = "http://127.0.0.1:" + images.getAddress().getPort();
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        NotificationManager manager =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(message("m1", "Title", "Body", base + "/p.png"));
        // No context serves this path, so the server answers 404 and the image load fails.
        service.onMessageReceived(message("m2", "Title", "Text only", base + "/missing.png"));
        // The notifications may be posted after onMessageReceived returns, so the main looper runs
        // until both are present, for at most 10 s.
        SdkTestRule.idleUntil(() -> shadowOf(manager).size() == 2);
        images.stop(0);

        // Each notification is tagged with its message id and uses id 0.
        Notification withImage = shadowOf(manager).getNotification("m1", 0);
        assertEquals("测试通知渠道id", withImage.getChannelId());
        assertEquals("Title", withImage.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(withImage.extras.getParcelable(Notification.EXTRA_PICTURE));
        Notification textOnly = shadowOf(manager).getNotification("m2", 0);
        assertEquals("Text only", textOnly.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(textOnly.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(AppActivity.class.getName(),
                shadowOf(withImage.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private static RemoteMessage message(String id, String title, String body, String image) {
        Bundle bundle = new Bundle();
        // These are the data keys RemoteMessage reads for the message id and for the
        // notification's title, body and image.
        bundle.putString("google.message_id", id);
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        bundle.putString("gcm.n.image", image);
        return new RemoteMessage(bundle);
    }

    @Test
    public void aNewFcmTokenIsStoredOnceAndAFailureStoresNothing() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("fcm_token", 0);
        TaskCompletionSource<String> failed = new TaskCompletionSource<>();
        failed.setException(new IllegalStateException("no network"));
        // A failed task leaves the preferences empty.
        new TokenCompleteListener(context, prefs).onComplete(failed.getTask());
        assertEquals(0, prefs.getAll().size());

        TaskCompletionSource<String> first = new TaskCompletionSource<>();
        first.setResult("token-1");
        new TokenCompleteListener(context, prefs).onComplete(first.getTask());
        TaskCompletionSource<String> second = new TaskCompletionSource<>();
        second.setResult("token-2");
        new TokenCompleteListener(context, prefs).onComplete(second.getTask());

        // The second token leaves the first in place, and the store also holds update set to "1".
        assertEquals("token-1", prefs.getString("fcm_token", null));
        assertEquals("1", prefs.getString("update", null));
    }
}
