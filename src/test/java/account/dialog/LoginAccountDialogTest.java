/*
 * Robolectric tests of account-and-password login through LoginAccountDialog, which is opened from
 * the chooser's account row. The first test checks the validation steps in order: an empty
 * account, an empty password and an unticked privacy box, each giving its own message, before a
 * login succeeds and the account is saved. The second test lets the token expire, then checks that
 * a failed login clears the session and that a later success is answered as switchAccount.
 */
package account.dialog;

import static account.dialog.Screen.answer;
import static account.dialog.Screen.await;
import static account.dialog.Screen.chooser;
import static account.dialog.Screen.click;
import static account.dialog.Screen.loginType;
import static account.dialog.Screen.message;
import static account.dialog.Screen.string;
import static account.dialog.Screen.text;
import static account.dialog.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import accountpopup.UserInfo;

import app.payment.SdkCore;

import auth.LoginCallback;

import com.bumptech.glide.SdkUtils;
import com.facebook.appevents.UserSession;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.AccountStorage;
import testing.SdkTestRule;

@RunWith(RobolectricTestRunner.class)
public class LoginAccountDialogTest {
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    @Test
    public void logsInWithAccountAndPasswordOnceFilledAndAgreedThenSavesTheAccount() throws Exception {
        // The uid of the account set up here is the one the login answer must carry later.
        String uid = Screen.guestWith(app, "4", "", "ann@mail.example", "secret1").getString("uid");
        click(chooser(app), "ll_account");
        LoginAccountDialog dialog = app.shown(LoginAccountDialog.class);
        assertEquals(string("account_login"), text(dialog, "tv_title"));
        click(dialog, "btn_login");
        assertEquals(string("account_not_null"), message(app));
        type(dialog, "et_user", "ann@mail.example");
        click(dialog, "btn_login");
        assertEquals(string("password_not_null"), message(app));
        type(dialog, "et_password", "secret1");
        // Ticking the visibility box switches the password field to the shown-text transformation.
        click(dialog, "cb_visible_password");
        assertTrue(Screen.<EditText>view(dialog, "et_password").getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // The privacy box starts ticked, so this click unticks it and the next login is refused
        // with privacy_tip1.
        click(dialog, "cb_register_tip");
        click(dialog, "btn_login");
        assertEquals(string("privacy_tip1"), message(app));

        click(dialog, "cb_register_tip");
        click(dialog, "btn_login");
        assertEquals(uid, answer(app, "login").getString("uid"));
        assertFalse(dialog.isShowing());
        assertEquals("4", loginType());
        UserInfo saved = AccountStorage.loadAccounts(app.activity).get(0);
        // The account is saved with type 4 and with its password passed through hashPassword, not
        // stored as typed.
        assertEquals("ann@mail.example 4 " + SdkUtils.hashPassword("secret1"), saved.username + " " + saved.type + " " + saved.password);
    }

    @Test
    public void anExpiredTokenOpensTheChooserWhereAFailedLoginClearsTheSession() throws Exception {
        JSONObject first = Screen.guestWith(app, "4", "", "ann@mail.example", "secret1");
        // The account logs in on another device, so this device's token expires.
        Screen.post(app.backend, "sdk/login/login", "account", "ann@mail.example", "password", SdkUtils.hashPassword("secret1"));
        // Now login ends in LoginDialog rather than an answer, and the old token stays in place
        // until a login fails.
        app.call("login", null);
        click(await(app, () -> app.shown(LoginDialog.class)), "ll_account");
        assertEquals(first.getString("token"), UserSession.token);
        LoginAccountDialog dialog = app.shown(LoginAccountDialog.class);
        type(dialog, "et_user", "ann@mail.example");
        type(dialog, "et_password", "secret2");
        click(dialog, "btn_login");
        assertEquals("wrong account or password", message(app));
        // A wrong password empties account, uid and token together, so the three joined give "".
        assertEquals("", UserSession.account + UserSession.uid + UserSession.token);

        type(dialog, "et_password", "secret1");
        click(dialog, "btn_login");
        assertEquals(first.getString("uid"), answer(app, "switchAccount").getString("uid"));

        // A reply without the account's fields fails the login with a message too.
        new LoginCallback(dialog.loginPresenter, SdkCore.config, app.activity, SdkCore.apiClient, "", null).onResponse("{\"status\":true,\"data\":{}}");
        // The message is the JSON library's text for the absent token key.
        assertEquals("No value for token", message(app));
    }
}
