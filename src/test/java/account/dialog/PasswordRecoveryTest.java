/*
 * Drives the forgot-password flows through the dialogs, against the backend held by SdkTestRule.
 * The email and phone tests first give a new guest a bound address with the password "old1"
 * through Screen.guestWith. They then open the chooser and the login-account dialog and tap
 * "forgot password". Each flow ends in logsInWith, which checks the stored hashed password and
 * logs in with the new one. The third test opens the recovery dialog from the member centre, feeds
 * it a token-expired failure reply and checks that the player is logged out.
 */
package account.dialog;

import static account.dialog.Screen.answer;
import static account.dialog.Screen.await;
import static account.dialog.Screen.chooser;
import static account.dialog.Screen.click;
import static account.dialog.Screen.message;
import static account.dialog.Screen.string;
import static account.dialog.Screen.text;
import static account.dialog.Screen.type;
import static account.dialog.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import accountpopup.UserInfo;

import com.bumptech.glide.SdkUtils;
import com.facebook.appevents.UserSession;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.AccountStorage;
import testing.SdkTestRule;

@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own SdkTestRule with
     * its own backend and dialogs.
     */
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    /** The player has an account with this address bound, and opens "forgot password" from the chooser. */
    private PasswordRecoveryDialog forgot(String type, String area, String address) throws Exception {
        // The account must exist with a bound address before "forgot password" can reset it;
        // "old1" is never used again.
        Screen.guestWith(app, type, area, address, "old1");
        // Each click idles the main looper, so the next dialog is already shown when app.shown
        // looks for it.
        click(chooser(app), "ll_account");
        click(app.shown(LoginAccountDialog.class), "tv_forgot__password");
        return app.shown(PasswordRecoveryDialog.class);
    }

    /** Logs in with the new password from the account dialog the reset opens. */
    private void logsInWith(String account, String password) throws Exception {
        // The reset's success message comes first; message() dismisses it, so the account dialog
        // behind it can be found.
        assertEquals("password changed", message(app));
        UserInfo saved = AccountStorage.loadAccounts(app.activity).get(0);
        // Joining both fields into one string makes a mismatch show the stored name and hash
        // together.
        assertEquals(account + " " + SdkUtils.hashPassword(password), saved.username + " " + saved.password);
        LoginAccountDialog login = await(app, () -> app.shown(LoginAccountDialog.class));
        type(login, "et_user", account);
        type(login, "et_password", password);
        click(login, "btn_login");
        // The scripts' login answer must carry code 1, and the backend must have received the hash
        // rather than the plain password.
        assertEquals(1, answer(app, "login").getInt("code"));
        assertEquals(SdkUtils.hashPassword(password), app.backend.last("sdk/login/login").get("password"));
    }

    @Test
    public void byEmailSendsACodeWithItsCountdownChecksItAndSetsTheNewPassword() throws Exception {
        // Type "4" with an empty area is the email binding, as guestWith's doc gives it.
        PasswordRecoveryDialog dialog = forgot("4", "", "ann@mail.example");
        click(dialog, "tv_get_verification_code");
        assertEquals(string("account_not_null"), message(app));
        type(dialog, "et_email", "ann@mail.example");
        click(dialog, "tv_get_verification_code");
        TextView send = view(dialog, "tv_get_verification_code");
        // Waits until the send button is disabled, which is when the countdown has begun; only
        // then does backend.codes hold a code under the bare address.
        app.idleUntil(() -> !send.isEnabled());
        String code = app.backend.codes.get("ann@mail.example");
        // The countdown starts at 60 and is shown between two string resources.
        assertEquals(string("verification_time_tip1") + 60 + string("verification_time_tip2"), send.getText().toString());
        assertFalse(send.isEnabled());
        // After 59 s the countdown has not ended, so the button stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(send.isEnabled());
        // Each redraw moves the test clock a frame on, so the last tick comes a little after 60 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(string("get_verification"), send.getText().toString());
        assertTrue(send.isEnabled());

        // A trailing "1" makes the code wrong, and the backend's reply text is what the message
        // shows.
        type(dialog, "et_verification_code", code + "1");
        click(dialog, "btn_next");
        assertEquals("wrong verification code", message(app));
        type(dialog, "et_verification_code", code);
        click(dialog, "btn_next");
        EmailResetPasswordDialog reset = await(app, () -> app.shown(EmailResetPasswordDialog.class));
        type(reset, "et_new_password", "new1");
        // Confirm and new password differ, so the reset must stop with password_inconformity.
        type(reset, "et_confirm_password", "new2");
        click(reset, "btn_next");
        assertEquals(string("password_inconformity"), message(app));
        type(reset, "et_confirm_password", "new1");
        click(reset, "btn_next");
        logsInWith("ann@mail.example", "new1");
    }

    @Test
    public void byPhoneWithAPickedAreaCodeSendsAndChecksTheCodeAndSetsTheNewPassword() throws Exception {
        // Type "7" binds the phone under area "852", and the recovery dialog's phone button opens
        // the phone variant.
        click(forgot("7", "852", "91234567"), "btn_phone");
        ForgotPasswordPhoneDialog dialog = app.shown(ForgotPasswordPhoneDialog.class);
        // Before any pick, the area label shows +886, the first entry of the list PhoneCodesTest
        // checks.
        assertEquals("+886", text(dialog, "tv_phone_area_code"));
        click(dialog, "cb_areaCodeList");
        assertTrue(dialog.areaCodePopup.isShowing());
        // Row 1 of the popup is +852; picking it must both close the popup and set the label.
        Screen.click(dialog.areaCodePopup.listView, 1, "ll_areacode");
        assertFalse(dialog.areaCodePopup.isShowing());
        assertEquals("+852", text(dialog, "tv_phone_area_code"));
        type(dialog, "et_phone", "91234567");
        click(dialog, "tv_get_verification_code");
        app.idleUntil(() -> !view(dialog, "tv_get_verification_code").isEnabled());
        // The backend keys phone codes by area followed by number, here "85291234567".
        type(dialog, "et_verification_code", app.backend.codes.get("85291234567"));
        click(dialog, "btn_next");
        PhoneResetPasswordDialog reset = await(app, () -> app.shown(PhoneResetPasswordDialog.class));
        type(reset, "et_new_password", "new1");
        type(reset, "et_confirm_password", "new1");
        click(reset, "btn_next");
        logsInWith("91234567", "new1");
        // The backend keeps each request, so the area picked in the popup can be read back from
        // the reset request.
        assertEquals("852", app.backend.last("sdk/login/resetPassword").get("area_code"));
    }

    @Test
    public void aTokenExpiredReplyLogsOut() throws Exception {
        // answer waits until the scripts have the login reply, so the session holds a uid and
        // token.
        app.call("login", null);
        answer(app, "login");
        // The guest logs in on another device, so this device's token expires; the member centre then opens the account dialog.
        Screen.post(app.backend, "sdk/register/temp", "did", app.backend.last("sdk/register/temp").get("did"));
        app.call("userCenter", null);
        click(await(app, () -> app.shown(LoginAccountDialog.class)), "tv_forgot__password");
        PasswordRecoveryDialog dialog = app.shown(PasswordRecoveryDialog.class);
        // Kept before the failure, so the logout request can be matched to this uid.
        String uid = UserSession.uid;
        // onFailure is called directly with a body whose code is "10000"; the 2 is passed as it
        // stands.
        dialog.onFailure(2, "{\"status\":false,\"code\":\"10000\",\"info\":\"please log in again\"}");
        // The reply must bring back the login chooser and close the recovery dialog.
        assertNotNull(await(app, () -> app.shown(LoginDialog.class)));
        assertFalse(dialog.isShowing());
        assertEquals(uid, app.backend.last("sdk/user/logout").get("uid"));
        // The concatenation is "" only when both the session token and the stored "Token" are
        // empty strings; a null in either would show as "null".
        assertEquals("", UserSession.token + AccountStorage.read(app.activity, "Token"));
    }
}
