/*
 * Drives each JSBridge job through SdkTestRule. app.call sends a script call, app.answer reads the
 * last answer to the game, and app.backend records each server request and can be told which
 * orders are paid. Tests check the request fields the server gets, the answers and dialogs the
 * game sees, and the activities started. messages() and started() read dialogs and intents back
 * from Robolectric's shadows.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import account.dialog.LoginDialog;
import app.feedback.TicketListDialog;
import app.feedback.MemberCenterDialog;
import app.payment.GameCallbackHandler;
import app.payment.PurchaseCallback;
import app.payment.SdkCore;
import app.sdk.SdkManager;

import com.android.billingclient.api.BillingClient;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.SdkUtils;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosEditBoxActivity;
import com.facebook.appevents.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import message.MessageDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import storage.AccountStorage;
import testing.SdkTestRule;

/** J3–J15: each script call through JSBridge, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {
    /**
     * The pay tests share this order; money 0.99 and productId gem_60 recur in the asserts and in
     * the PurchaseCallback built by hand.
     */
    public static final String ORDER = "{\"gameOrder\":\"g1\",\"zoneId\":\"1\",\"money\":\"0.99\",\"productId\":\"gem_60\",\"describe\":\"60 gems\","
            + "\"num\":\"1\",\"roleLevel\":\"1\",\"roleName\":\"Hero\",\"roleId\":\"r1\",\"zoneName\":\"S1\",\"pext\":\"\",\"googlePayType\":\"0\"}";

    /** reportGameInfo's JSON for role r1 and this event. */
    public static String role(String event) {
        // Only eventName varies, so the five reports in the role test differ by event alone.
        return "{\"eventName\":\"" + event + "\",\"zoneId\":\"1\",\"zoneName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"2\","
                + "\"roleCTime\":\"1\",\"roleLevelMTime\":\"1\",\"vipLevel\":\"0\",\"power\":\"9\"}";
    }

    /**
     * Supplies app.activity and the call, answer, launch, shown and backend helpers used by every
     * test.
     */
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    /** The texts of the message dialogs still showing. */
    static List<String> messages() {
        List<String> texts = new ArrayList<>();
        for (Dialog each : ShadowDialog.getShownDialogs()) {
            // The shown-dialog list also keeps dialogs that were later dismissed, so isShowing()
            // filters them out.
            if (each instanceof MessageDialog && each.isShowing()) {
                texts.add(((TextView) each.findViewById(R.id.tv_message)).getText().toString());
            }
        }
        return texts;
    }

    /** The activity started last with this action (the chooser's inner intent for a chooser). */
    Intent started(String action) {
        Intent found = null;
        // Drains the started-activity queue, so a second call only sees activities started after
        // the first.
        for (Intent each; (each = shadowOf(app.activity).getNextStartedActivity()) != null; ) {
            each = Intent.ACTION_CHOOSER.equals(each.getAction()) ? each.getParcelableExtra(Intent.EXTRA_INTENT) : each;
            // Later matches replace earlier ones, giving the last intent with that action, or null
            // if there is none.
            found = action.equals(each.getAction()) ? each : found;
        }
        return found;
    }

    @Test
    public void loginRegistersAGuestThenLogsInWithTheStoredToken() throws Exception {
        // With no stored token, login goes through init and guest registration, and the returned
        // token is saved to AccountStorage.
        app.call("login", null);
        assertNotNull(app.backend.last("sdk/app/init"));
        assertNotNull(app.backend.last("sdk/register/temp"));
        String token = app.answer("login").getString("token");
        assertEquals(token, AccountStorage.read(app.activity, "Token"));
        // Clearing only the in-memory token makes the second login send the stored one to
        // checkToken, which answers code 1 and restores UserSession.token.
        UserSession.token = "";
        app.call("login", null);
        assertEquals(token, app.backend.last("sdk/user/checkToken").get("token"));
        assertEquals(1, app.answer("login").getInt("code"));
        assertEquals(token, UserSession.token);
        // A check whose reply carries a new token hands the game that token.
        new GameCallbackHandler(SdkManager.sdk, 1).onResponse("{\"status\":true,\"flag\":\"0\",\"url\":\"\",\"data\":"
                + "{\"uid\":\"" + UserSession.uid + "\",\"account\":\"" + UserSession.account + "\",\"token\":\"t2\",\"is_guest\":true}}");
        assertEquals("t2", app.answer("login").getString("token"));
    }

    @Test
    public void settingsWithoutATestEntryUseTheProductionHosts() throws Exception {
        // Without the test property, login still reaches init and answers code 1.
        SdkUtils.getProperties(app.activity).remove("test");
        app.call("login", null);
        assertNotNull(app.backend.last("sdk/app/init"));
        assertEquals(1, app.answer("login").getInt("code"));
    }

    @Test
    public void changeAccountLogsOutAndOpensTheLoginDialog() throws Exception {
        app.call("login", null);
        String uid = UserSession.uid;
        // printed collects what is printed while the call runs, so the log can be searched.
        String printed = SdkTestRule.printed(() -> {
            app.call("changeAccount", null);
            return null;
        });
        assertEquals(uid, app.backend.last("sdk/user/logout").get("uid"));
        // The signature is printed, not the text it is made from, which holds the app key.
        assertTrue(printed.contains("sign= " + app.backend.last("sdk/user/logout").get("sign")));
        assertFalse(printed.contains(SdkUtils.getProperties(app.activity).getProperty("appKey")));
        // Logout clears both the in-memory and the stored token before LoginDialog is shown.
        assertEquals("", UserSession.token);
        assertEquals("", AccountStorage.read(app.activity, "Token"));
        assertNotNull(app.shown(LoginDialog.class));
    }

    @Test
    public void memberJobsAskForALoginFirst() throws Exception {
        // Without a login each job shows the not-logged-in message, and only one request reaches
        // the backend across all three calls.
        app.call("userCenter", null);
        app.call("openCustomerServiceCenter", null);
        app.call("openReView", null);
        String notLoggedIn = app.activity.getString(R.string.myhw_sdk_string_not_login);
        assertEquals(List.of(notLoggedIn, notLoggedIn, notLoggedIn), messages());
        assertEquals(1, app.backend.received.size());
    }

    @Test
    public void userCenterOpensTheMemberCentreWithTheServersUserInfo() throws Exception {
        app.call("login", null);
        app.call("userCenter", null);
        // The getInfo request carries the session token, and MemberCenterDialog is shown with its
        // reply.
        assertEquals(UserSession.token, app.backend.last("sdk/user/getInfo").get("token"));
        assertNotNull(app.shown(MemberCenterDialog.class));
    }

    @Test
    public void customerServiceOpensTheTicketList() throws Exception {
        app.call("login", null);
        app.call("openCustomerServiceCenter", null);
        assertNotNull(app.shown(TicketListDialog.class));
        assertNotNull(app.backend.last("sdk/ticket/list"));
    }

    @Test
    public void reviewOpensTheStorePage() throws Exception {
        app.call("login", null);
        app.call("openReView", null);
        // The store page is opened through an ACTION_VIEW intent for the package id, and progress
        // is then answered with code 1.
        assertEquals(Uri.parse("market://details?id=com.cocos.game"), started(Intent.ACTION_VIEW).getData());
        assertEquals(1, app.answer("progress").getInt("code"));
    }

    @Test
    public void inviteInfoAnswersTheInvitersRoleAndInviteSharesALink() throws Exception {
        // Before any invite link is launched there is no inviter, so the answer is -1; launching
        // the link supplies roleId knight-5.
        app.call("getInviteInfo", null);
        assertEquals(-1, app.answer("getInviteInfo").getInt("code"));
        app.launch("https://app.onelink.example/invite?roleId=knight-5");
        app.call("getInviteInfo", null);
        assertEquals("{\"code\":0,\"roleId\":\"knight-5\"}", app.answer("getInviteInfo").toString());
        app.call("invite", "{\"roleId\":\"r1\"}");
        // The shared text, unwrapped from its chooser by started(), ends with a link carrying the
        // sender's roleId.
        assertTrue(started(Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT).endsWith("/invite?roleId=r1"));
    }

    @Test
    public void shareAnswersSuccessAndACancelledShareIsToldToTheGame() throws Exception {
        app.call("share", "{\"url\":\"https://game.example/p\"}");
        // Share answers 0 at once; a cancelled result arriving later is told to the game as a
        // showMessage answer.
        assertEquals(0, app.answer("share").getInt("code"));
        app.activity.onActivityResult(100003, Activity.RESULT_CANCELED, null);
        assertEquals("分享取消", app.answer("showMessage").getString("message"));
    }

    @Test
    public void payPlacesTheOrderAndStopsUnpaidAtBilling() throws Exception {
        app.call("login", null);
        // The place request carries goodsId from productId and the session token. With no purchase
        // made, pay answers 2 and never asks the server to check an order.
        app.call("pay", ORDER);
        Map<String, String> order = app.backend.last("sdk/order/place");
        assertEquals("gem_60", order.get("goodsId"));
        assertEquals(UserSession.token, order.get("token"));
        assertEquals(2, app.answer("pay").getInt("code"));
        assertNull(app.backend.last("sdk/order/googleCheck"));
    }

    @Test
    public void aPurchaseIsDeliveredOnlyWhenTheServersCheckSaysBought() throws Exception {
        app.call("login", null);
        // Purchases now succeed, so each pay reaches googleCheck. The first check is for M1000,
        // which the backend was not told is paid, so pay answers 2.
        BillingClient.setPaidForTest(true);
        app.call("pay", ORDER);
        assertEquals("M1000", app.backend.last("sdk/order/googleCheck").get("order"));
        assertEquals(2, app.answer("pay").getInt("code"));
        // With M1001 marked paid, the second check says bought: pay answers 1, and exactly one
        // iap_users event goes to AppsFlyer.
        app.backend.markPaid("M1001");
        app.call("pay", ORDER);
        assertEquals("M1001", app.backend.last("sdk/order/googleCheck").get("order"));
        assertEquals(1, app.answer("pay").getInt("code"));
        assertEquals(1, AppsFlyerLib.getInstance().events.stream().filter(e -> e.getKey().equals("iap_users")).count());
        // A delivery reply without its data is a failed payment.
        new PurchaseCallback("t", "{}", "1", "gem_60", "gem_60", 0.99).onResponse("{\"status\":true}");
        assertEquals(2, app.answer("pay").getInt("code"));
    }

    @Test
    public void roleReportsAndEnterGameViewReachTheServer() throws Exception {
        app.call("login", null);
        app.backend.received.clear();
        // statSwitch is set to 1 before the reports, which then reach /monitor/save; the FCM token
        // is also saved with role_id r1.
        SdkCore.config.statSwitch = 1;
        for (String event : new String[] {"loginServerBefore", "loginServer", "createRoleInfo", "postRoleLevel", "enterGameView"}) {
            app.call("reportGameInfo", role(event));
        }
        List<String> types = new ArrayList<>();
        for (backend.Backend.Received each : app.backend.received) {
            // Monitor saves are listed by their type field and every other request by its path, so
            // one containsAll covers both.
            types.add(each.path.equals("/monitor/save") ? each.fields.get("type") : each.path);
        }
        assertTrue(types.toString(), types.containsAll(List.of("entry_before", "entry", "role", "level", "game_view", "/sdk/user/saveFcmToken")));
        assertEquals("r1", app.backend.last("sdk/user/saveFcmToken").get("role_id"));
    }

    @Test
    public void postEventGoesToAppsFlyerOrFirebaseByType() throws Exception {
        // Type 0 goes to both AppsFlyer and Firebase, 1 to AppsFlyer only and 2 to Firebase only;
        // extra fields such as level travel as event values.
        app.call("postEvent", "{\"eventName\":\"both\",\"type\":0,\"level\":\"2\"}");
        app.call("postEvent", "{\"eventName\":\"af\",\"type\":1}");
        app.call("postEvent", "{\"eventName\":\"fb\",\"type\":2}");
        List<String> appsFlyer = new ArrayList<>();
        AppsFlyerLib.getInstance().events.forEach(e -> appsFlyer.add(e.getKey()));
        List<String> firebase = new ArrayList<>();
        FirebaseAnalytics.getInstance(null).events.forEach(e -> firebase.add(e.first));
        assertEquals(List.of("both", "af"), appsFlyer);
        assertEquals(List.of("both", "fb"), firebase);
        assertEquals("2", AppsFlyerLib.getInstance().events.get(0).getValue().get("level"));
    }

    @Test
    public void copyToClipboardPutsTheText() throws Exception {
        app.call("copyToClipboard", "code-42");
        assertEquals("code-42", app.activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void rewardedAdRewardsAndAFailedLoadIsRetriedWithBackOff() throws Exception {
        // A loaded ad shows and answers 0; a display failure afterwards answers 1.
        app.call("showRewardedAd", null);
        assertEquals(0, app.answer("showRewardedAd").getInt("code"));
        // An ad that was ready but fails to show is answered too.
        RewardVideoAdSdk.getInstance().onAdDisplayFailed(null, null);
        assertEquals(1, app.answer("showRewardedAd").getInt("code"));
        // After the failed load both calls find no ad and answer 1.
        MaxRewardedAd.failNextLoad();
        app.call("showRewardedAd", null);
        app.call("showRewardedAd", null);
        assertEquals(1, app.answer("showRewardedAd").getInt("code"));
        // The failed load is tried again 2 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        app.call("showRewardedAd", null);
        assertEquals(1, app.answer("showRewardedAd").getInt("code"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        app.call("showRewardedAd", null);
        assertEquals(0, app.answer("showRewardedAd").getInt("code"));
    }

    @Test
    public void exitCallsFinishTheirActivities() throws Exception {
        // Both Cocos activities are set up so that hideEditBox finishes the edit box and exitGame
        // the game activity, while the rule's activity stays open until exit.
        CocosEditBoxActivity editBox = Robolectric.setupActivity(CocosEditBoxActivity.class);
        CocosActivity game = Robolectric.setupActivity(CocosActivity.class);
        app.call("hideEditBox", null);
        app.call("exitGame", null);
        assertTrue(editBox.isFinishing() && game.isFinishing() && !app.activity.isFinishing());
        app.call("exit", null);
        assertTrue(app.activity.isFinishing());
    }
}
