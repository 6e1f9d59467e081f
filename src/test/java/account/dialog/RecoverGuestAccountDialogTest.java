/*
 * Checks the find-guest-account dialog. A guest account is made on the backend as another device
 * would make it, then the dialog is opened from the chooser's account dialog. It is given, in
 * turn, an empty account, an empty recovery code, a wrong code and the right one. The right pair
 * logs in as that guest, stores its uid, and opens the bind dialog, whose email row leads to
 * EmailBindDialog.
 */
package account.dialog;

import static account.dialog.Screen.answer;
import static account.dialog.Screen.await;
import static account.dialog.Screen.chooser;
import static account.dialog.Screen.click;
import static account.dialog.Screen.message;
import static account.dialog.Screen.string;
import static account.dialog.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.feedback.EmailBindDialog;

import com.facebook.appevents.UserSession;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.AccountStorage;
import testing.SdkTestRule;

@RunWith(RobolectricTestRunner.class)
public class RecoverGuestAccountDialogTest {
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    @Test
    public void recoversAGuestAccountWithItsRecoveryCodeThenOffersToBindIt() throws Exception {
        // A guest account made on another device, with the account and recovery code its card shows.
        JSONObject guest = Screen.post(app.backend, "sdk/register/temp", "did", "other-device").getJSONObject("data");
        click(chooser(app), "ll_account");
        click(app.shown(LoginAccountDialog.class), "tv_find_temp_account");
        RecoverGuestAccountDialog dialog = app.shown(RecoverGuestAccountDialog.class);
        // Empty fields are checked in order: the account first, then the recovery code.
        click(dialog, "btn_next");
        assertEquals(string("account_not_null"), message(app));
        type(dialog, "et_account", guest.getString("account"));
        click(dialog, "btn_next");
        assertEquals(string("recovery_code_not_null"), message(app));
        // A trailing "1" makes the recovery code wrong while the account is right.
        type(dialog, "et_recovery_code", guest.getString("recoverycode") + "1");
        click(dialog, "btn_next");
        assertEquals("wrong account or recovery code", message(app));

        type(dialog, "et_recovery_code", guest.getString("recoverycode"));
        click(dialog, "btn_next");
        // On success, the scripts' login answer, UserSession.uid and the stored "Uid" all equal
        // the uid the backend gave the other device.
        assertEquals(guest.getString("uid"), answer(app, "login").getString("uid"));
        assertEquals(guest.getString("uid"), UserSession.uid);
        assertEquals(UserSession.uid, AccountStorage.read(app.activity, "Uid"));
        // The bind offer may come after more main-looper work, hence await.
        click(await(app, () -> app.shown(RecoverBindAccountDialog.class)), "ll_email");
        assertNotNull(app.shown(EmailBindDialog.class));
    }
}
