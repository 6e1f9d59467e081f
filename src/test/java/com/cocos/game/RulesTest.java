/*
 * Drives the bridge's pay, login and reportGameInfo calls through SdkTestRule with its default
 * settings, so stats are off. Each test checks three things: the backend requests, the answers the
 * scripts receive, and the session state left behind. Each test logs in first so a session exists,
 * then breaks one precondition at a time: a misnamed order field, an empty token, a missing SDK,
 * or a token the backend no longer accepts.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import account.dialog.LoginDialog;
import app.sdk.SdkManager;

import backend.Backend;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.facebook.appevents.UserSession;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.AccountStorage;
import testing.SdkTestRule;

/** The rules the bridge jobs rest on: pay's guards, the stats switch, token expiry. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    @Test
    public void payChecksItsFieldsTheLoginAndTheInit() throws Exception {
        app.call("login", null);
        // Renaming productId to product leaves the order without its required field, so no order
        // is placed and pay gives no answer at all.
        app.call("pay", BridgeJobsTest.ORDER.replace("\"productId\"", "\"product\""));
        assertNull(app.backend.last("sdk/order/place"));
        assertNull(app.answer("pay"));
        UserSession.token = "";
        app.call("pay", BridgeJobsTest.ORDER);
        assertNull(app.backend.last("sdk/order/place"));
        // With an empty token, pay answers code 2, and the not-logged-in text is the only message
        // collected.
        assertEquals(2, app.answer("pay").getInt("code"));
        assertEquals(List.of(app.activity.getString(R.string.myhw_sdk_string_not_login)), BridgeJobsTest.messages());
        // With no SDK, both pay and login answer as a failed init (code 2) rather than under their
        // own names. The scripts list is cleared first so that exactly these two answers are
        // compared.
        SdkManager.sdk = null;
        CocosJavascriptJavaBridge.scripts.clear();
        app.call("pay", BridgeJobsTest.ORDER);
        app.call("login", null);
        String init = "JSBridge.onAnswer(\"init\", {\"code\":2});";
        assertEquals(List.of(init, init), CocosJavascriptJavaBridge.scripts);
    }

    @Test
    public void noMonitorReportIsSentWhileStatsAreOff() throws Exception {
        app.call("login", null);
        app.call("reportGameInfo", BridgeJobsTest.role("loginServer"));
        for (Backend.Received each : app.backend.received) {
            assertFalse(each.path.equals("/monitor/save"));
        }
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsOut() throws Exception {
        app.call("login", null);
        String uid = UserSession.uid;
        // The backend rejects this token, so pay turns into a logout of the old uid. The logout
        // clears the uid in both the session and storage, and shows the login dialog.
        UserSession.token = "expired";
        app.call("pay", BridgeJobsTest.ORDER);
        assertEquals(uid, app.backend.last("sdk/user/logout").get("uid"));
        assertEquals("", UserSession.uid);
        assertEquals("", AccountStorage.read(app.activity, "Uid"));
        assertNotNull(app.shown(LoginDialog.class));
    }
}
