/*
 * Robolectric test of login when no session exists. The SDK registers a guest, answers the game,
 * stores the token and account, and writes a guest card image through the media store; the shadow
 * content resolver captures that image in memory. A reply that lacks the recovery code is then fed
 * straight to the registration callback.
 */
package account.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;

import accountpopup.UserInfo;

import app.payment.SdkCore;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.UserSession;

import java.io.ByteArrayOutputStream;

import login.LoginCallback;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import storage.AccountStorage;
import testing.SdkTestRule;

@RunWith(RobolectricTestRunner.class)
public class GuestCardSaverTest {
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    @Test
    public void loginWithoutASessionRegistersAGuestTellsTheGameAndSavesTheGuestCard() throws Exception {
        // Storage is marked mounted and the next insert id is fixed at 1. The image row therefore
        // gets EXTERNAL_CONTENT_URI with id 1, and that URI's output stream is registered to the
        // in-memory card buffer.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentResolver resolver = app.activity.getContentResolver();
        shadowOf(resolver).setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream card = new ByteArrayOutputStream();
        shadowOf(resolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), card);

        app.call("login", null);

        JSONObject login = Screen.answer(app, "login");
        assertEquals(1, login.getInt("code"));
        assertEquals("true", login.getString("is_guest"));
        String account = "guest" + login.getString("uid");
        assertEquals(login.getString("token"), UserSession.token);
        assertEquals(login.getString("token"), AccountStorage.read(app.activity, "Token"));
        assertEquals(account, AccountStorage.read(app.activity, "Account"));
        UserInfo saved = AccountStorage.loadAccounts(app.activity).get(0);
        assertEquals(account + " 0 true", saved.username + " " + saved.type + " " + saved.isTemp);
        assertEquals("0", Screen.loginType());
        assertTrue(AppsFlyerLib.getInstance().events.toString().contains("registration"));
        ContentValues values = shadowOf(resolver).getInsertStatements().get(0).getContentValues();
        assertEquals("my_login_" + account + ".PNG", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // In every PNG file, bytes 1 to 3 are the ASCII letters PNG, after a leading 0x89 byte.
        // This check therefore shows that a PNG image was written.
        assertEquals("PNG", new String(card.toByteArray(), 1, 3, "ISO-8859-1"));

        // A reply without the recovery code is a failed registration.
        new TempRegisterCallback(new GuestCardSaver(app.activity, new LoginCallback(), SdkCore.apiClient, SdkCore.config)).onResponse(
                "{\"status\":true,\"info\":\"\",\"data\":{\"uid\":\"1\",\"token\":\"t\",\"account\":\"a\",\"password\":\"\",\"state\":\"1\",\"is_guest\":true}}");
        // Code 2 is the game's answer for the failed registration; 1 answered the successful one
        // above.
        assertEquals(2, Screen.answer(app, "login").getInt("code"));
    }
}
