/*
 * Robolectric tests of LoginDialog, the login chooser. They cover entering with the last saved
 * account or one picked from its popup, third-party sign-ins, deleting saved accounts through a
 * confirm prompt, and agreement pages that tick the privacy box when agreed. Each test reads the
 * fake backend's last request to see what was sent, and the game's answer and the stored login
 * type to see what resulted.
 */
package account.dialog;

import static account.dialog.Screen.answer;
import static account.dialog.Screen.chooser;
import static account.dialog.Screen.click;
import static account.dialog.Screen.loginType;
import static account.dialog.Screen.message;
import static account.dialog.Screen.string;
import static account.dialog.Screen.text;
import static account.dialog.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import agreement.AgreementDialog;

import com.bumptech.glide.SdkUtils;
import com.facebook.appevents.UserSession;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.AccountStorage;
import testing.SdkTestRule;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    @Test
    public void entersTheGameWithTheLastAccountOrOnePickedOnceThePrivacyBoxIsTicked() throws Exception {
        String uid = Screen.guestWith(app, "4", "", "ann@mail.example", "secret1").getString("uid");
        // This adds a guest entry, which the popup lists at row 1 and which logs in with type 99.
        AccountStorage.saveAccount(app.activity, "guest" + uid, uid, "ann@mail.example", "secret1", false, "4");
        LoginDialog dialog = chooser(app);
        assertEquals("ann@mail.example", text(dialog, "tv_account"));

        click(dialog, "cb_register_tip");
        // The box starts ticked, so the click above unticks it and this login is refused.
        click(dialog, "btn_login");
        assertEquals(string("privacy_tip1"), message(app));
        click(dialog, "cb_register_tip");
        click(dialog, "btn_login");
        assertEquals(uid, answer(app, "login").getString("uid"));
        Map<String, String> sent = app.backend.last("sdk/login/login");
        // The request carries the account and the hash of its password, not the plain text.
        assertEquals("ann@mail.example " + SdkUtils.hashPassword("secret1"), sent.get("account") + " " + sent.get("password"));
        assertFalse(dialog.isShowing());
        assertEquals("4", loginType());

        dialog = chooser(app);
        click(dialog, "cb_userList");
        assertTrue(dialog.userPopup.isShowing());
        // Tapping row 1's ll_account picks the guest entry, closes the popup and fills tv_account.
        Screen.click(dialog.userPopup.listView, 1, "ll_account");
        assertFalse(dialog.userPopup.isShowing());
        assertEquals("guest" + uid, text(dialog, "tv_account"));
        click(dialog, "btn_login");
        assertEquals(uid, answer(app, "login").getString("uid"));
        assertEquals("99", loginType());
    }

    @Test
    public void signsInWithLineGoogleOrFacebookThenAgainWithTheLastOne() throws Exception {
        // Each row pairs a button id with the login_type the backend must receive and the prefix
        // of the returned account.
        String[][] rows = {{"ll_line", "10", "line"}, {"ll_google", "3", "google"}, {"ll_facebook", "2", "facebook"}};
        String lineAccount = null;
        for (String[] row : rows) {
            LoginDialog dialog = chooser(app);
            assertEquals(View.VISIBLE, view(dialog, row[0]).getVisibility());
            // printed returns the output written while the lambda runs; the lambda returns null
            // only because it must return a value.
            String printed = SdkTestRule.printed(() -> {
                click(dialog, row[0]);
                app.signIn();
                return null;
            });
            JSONObject login = answer(app, "login");
            assertEquals(row[1], app.backend.last("sdk/login/thirdparty").get("login_type"));
            // Neither the app key nor the sign-in's token, both in the signed text, is printed.
            assertFalse(printed.contains(SdkUtils.getProperties(app.activity).getProperty("appKey")));
            assertFalse(printed.contains(app.backend.last("sdk/login/thirdparty").get("ptoken")));
            assertTrue(login.getString("account").startsWith(row[2]));
            // Only the first row's account is kept, so the repeat sign-in at the end can be
            // compared against it.
            lineAccount = lineAccount == null ? login.getString("account") : lineAccount;
            assertEquals(login.getString("token"), UserSession.token);
            assertEquals(row[1], loginType());
            assertFalse(dialog.isShowing());
        }
        // As the member centre saves a LINE account it binds.
        AccountStorage.saveAccount(app.activity, UserSession.account, UserSession.uid, "line-user", "", false, "10");
        // With an entry of type 10 saved, the chooser's login button repeats that sign-in
        // directly, with no row click.
        click(chooser(app), "btn_login");
        app.signIn();
        // The same LINE user signs in again: the same account.
        assertEquals(lineAccount, answer(app, "login").getString("account"));
        assertEquals("10", app.backend.last("sdk/login/thirdparty").get("login_type"));
    }

    @Test
    public void deletesSavedAccountsFromThePopupOnceConfirmed() throws Exception {
        AccountStorage.saveAccount(app.activity, "a1", "1", "ann@mail.example", "p", false, "4");
        AccountStorage.saveAccount(app.activity, "a2", "2", "91234567", "p", false, "7");
        LoginDialog dialog = chooser(app);
        click(dialog, "cb_userList");
        ListView list = dialog.userPopup.listView;
        Screen.click(list, 0, "delete");
        app.dialog.PromptDialog confirm = app.shown(app.dialog.PromptDialog.class);
        assertEquals(string("delete_account_tip2"), text(confirm, "tv_message"));
        // leftbtn declines the prompt, so both accounts remain; rightbtn, used below, confirms.
        click(confirm, "leftbtn");
        assertEquals(2, AccountStorage.loadAccounts(app.activity).size());

        // Row 1's name is read before row 0 is deleted, because after the deletion it is the only
        // entry and the one the chooser shows.
        String kept = text(list.getAdapter().getView(1, null, list), "name");
        Screen.click(list, 0, "delete");
        click(app.shown(app.dialog.PromptDialog.class), "rightbtn");
        assertEquals(kept, AccountStorage.loadAccounts(app.activity).get(0).username);
        assertEquals(kept, text(dialog, "tv_account"));
        // Deleting the last entry empties storage, hides the popup and blanks tv_account.
        Screen.click(list, 0, "delete");
        click(app.shown(app.dialog.PromptDialog.class), "rightbtn");
        assertTrue(AccountStorage.loadAccounts(app.activity).isEmpty());
        assertFalse(dialog.userPopup.isShowing());
        assertEquals("", text(dialog, "tv_account"));
    }

    @Test
    public void agreementsShowTheirPageAndAgreeingTicksThePrivacyBox() throws Exception {
        LoginDialog dialog = chooser(app);
        // Each link pairs the text to click with the title string to expect and the type value the
        // agreement URL must carry.
        String[][] links = {{"tv_user_agreement", "user_agreement", "2"}, {"tv_privacy_agreement", "privacy_agreement", "1"}};
        for (String[] link : links) {
            CheckBox box = view(dialog, "cb_register_tip");
            // The box is unticked first so that agreeing must tick it again.
            box.setChecked(false);
            click(dialog, link[0]);
            AgreementDialog agreement = app.shown(AgreementDialog.class);
            assertEquals(string(link[1]), text(agreement, "tv_title"));
            String url = shadowOf((WebView) view(agreement, "wb_agreement")).getLastLoadedUrl();
            // The URL is passed as the failure message, so a mismatch shows what was loaded.
            assertTrue(url, url.startsWith(app.backend.url() + "/sdk/app/agreement?") && url.contains("type=" + link[2]));
            click(agreement, "btn_agree");
            assertTrue(box.isChecked());
        }
        click(dialog, "ll_account");
        LoginAccountDialog accountDialog = app.shown(LoginAccountDialog.class);
        CheckBox box = view(accountDialog, "cb_register_tip");
        box.setChecked(false);
        // In the account dialog, the single tv_tip link opens the agreement.
        click(accountDialog, "tv_tip");
        click(app.shown(AgreementDialog.class), "btn_agree");
        assertTrue(box.isChecked());
    }
}
