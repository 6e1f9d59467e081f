/*
 * Tests AppMessageHandler in its roles, selected by target and message code. These are the code
 * countdown on six account dialogs, the network-error dialog after a failed init, and the
 * analytics worker's send, purge and cancel messages against a local backend. It also tests the
 * relaying of a service reply. Messages run on Robolectric loopers, so each step idles the main or
 * worker looper and then asserts.
 */
package app.analytics.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import account.dialog.ForgotPasswordPhoneDialog;
import account.dialog.PasswordRecoveryDialog;
import accountpopup.GameConfig;
import app.feedback.EmailBindDialog;
import app.feedback.PhoneBindDialog;
import app.payment.SdkCore;
import backend.Backend;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.bumptech.glide.SdkUtils;
import com.facebook.internal.PlatformServiceClient;

import init.InitCallback;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tracking.EventContext;
import tracking.EventType;

@RunWith(RobolectricTestRunner.class)
public class AppMessageHandlerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aCodeCountdownDisablesTheButtonForSixtySecondsThenEnablesIt() {
        // Covers both constructors of the email and phone dialogs so that every countdown field is
        // exercised, and each dialog's button is replaced by a plain TextView the test can read.
        PasswordRecoveryDialog email = new PasswordRecoveryDialog(activity, null, null, null);
        ForgotPasswordPhoneDialog phone = new ForgotPasswordPhoneDialog(activity, null, null, null);
        EmailBindDialog bindEmail = new EmailBindDialog(activity, null, null);
        PhoneBindDialog bindPhone = new PhoneBindDialog(activity, null, null);
        PasswordRecoveryDialog unbindEmail = new PasswordRecoveryDialog(activity, "a@b.example", null, null, null);
        PhoneBindDialog unbindPhone = new PhoneBindDialog(activity, null, null, "123", "86");
        TextView[] buttons = new TextView[6];
        for (int i = 0; i < 6; i++) {
            buttons[i] = new TextView(activity);
        }
        email.sendCodeView = buttons[0];
        phone.getCodeText = buttons[1];
        bindEmail.getCodeView = buttons[2];
        bindPhone.getCodeView = buttons[3];
        unbindEmail.sendCodeView = buttons[4];
        unbindPhone.getCodeView = buttons[5];
        AppMessageHandler[] kinds = {email.handler, phone.handler, bindEmail.handler, bindPhone.handler, unbindEmail.handler, unbindPhone.handler};
        for (AppMessageHandler handler : kinds) {
            // Message 1 starts the countdown. Later ticks are posted with delays, so nothing
            // advances until the looper clock moves.
            handler.sendEmptyMessage(1);
        }

        ShadowLooper.idleMainLooper();
        // Idling without time shows the first tick at 60 s, and each further second of clock time
        // lowers it by one.
        assertButtons(buttons, "Resend in 60 s", false, 0xFF9E9E9E);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertButtons(buttons, "Resend in 59 s", false, 0xFF9E9E9E);
        ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
        assertButtons(buttons, "Resend in 1 s", false, 0xFF9E9E9E);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertButtons(buttons, "Get code", true, 0xFFFFFFFF);
        // No message with code 2 is left queued once the countdown ends.
        for (AppMessageHandler handler : kinds) {
            assertFalse(handler.hasMessages(2));
        }
    }

    /**
     * Checks text, enabled state and text colour on all six buttons, since the running and
     * finished states differ in colour as well as text.
     */
    private static void assertButtons(TextView[] buttons, String text, boolean enabled, int color) {
        for (TextView button : buttons) {
            assertEquals(text, button.getText().toString());
            assertEquals(enabled, button.isEnabled());
            assertEquals(color, button.getCurrentTextColor());
        }
    }

    @Test
    public void aFailedInitShowsOneNetworkErrorDialogThatOnlyItsButtonCloses() {
        GameConfig config = new GameConfig();
        config.pid = "1";
        SdkCore core = new SdkCore(activity, config, null);
        new InitCallback(core, 1).onError("timeout");
        // The dialog appears only after the main looper is idled, so onError posts it rather than
        // showing it directly.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(core.uploader, dialog);
        assertTrue(dialog.isShowing());
        // Not cancelable, so back presses and outside taps leave it up, and only btn_affirm
        // dismisses it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Network error, please try again.", ((TextView) dialog.findViewById(
                SdkUtils.getIdentifier(activity, "tv_message", "id", activity.getPackageName()))).getText().toString());

        dialog.findViewById(SdkUtils.getIdentifier(activity, "btn_affirm", "id", activity.getPackageName())).performClick();
        assertFalse(dialog.isShowing());
        // A second failure reuses the same dialog object held in core.uploader rather than
        // building another, and shows it again.
        new InitCallback(core, 1).onError("timeout");
        ShadowLooper.idleMainLooper();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theAnalyticsWorkerSendsStoredEventsPurgesOldOnesAndSendsDebugEventsAtOnce() throws Exception {
        Backend backend = Backend.start();
        ConfigHolder holder = new ConfigHolder(activity);
        TDConfig project = new TDConfig("project");
        TDConfig debug = new TDConfig("debug");
        // DEBUG mode on the second config is what makes its events go out at once rather than
        // being stored.
        debug.mode = TDConfig.Mode.DEBUG;
        for (TDConfig config : new TDConfig[] {project, debug}) {
            config.serverUrl = backend.url() + "/monitor/save";
            holder.add(config);
        }
        DataHandleWorker worker = new DataHandleWorker(holder);
        AppMessageHandler handler = worker.sendHandler;
        String token = project.getName();
        try {
            // Code 5 carries a record, and for the debug project it is sent straight away as one
            // request.
            handler.obtainMessage(5, new DataRecord(new ThinkingAnalyticsSDK(debug), EventType.TRACK, new JSONObject(),
                    new EventContext(), "level_up", null, false)).sendToTarget();
            shadowOf(handler.getLooper()).idle();
            assertEquals(1, backend.received.size());

            holder.dataStore.add(token, "{\"#event_name\":\"stored\"}");
            // Inserted directly with a created time 11 days back, so the purge message, code 6,
            // removes it and leaves only the fresh event.
            holder.dataStore.getWritableDatabase().execSQL("INSERT INTO events (token, created, data) VALUES (?, ?, ?)",
                    new Object[] {token, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(11), "{}"});
            handler.obtainMessage(6).sendToTarget();
            shadowOf(handler.getLooper()).idle();
            assertEquals(1, holder.dataStore.oldest(token, 50).size());

            // Code 0 flushes the token's stored events: one more request, an empty store, and a
            // follow-up flush queued for the same token.
            handler.obtainMessage(0, token).sendToTarget();
            shadowOf(handler.getLooper()).idle();
            assertEquals(2, backend.received.size());
            assertEquals(0, holder.dataStore.oldest(token, 50).size());
            // The next send is set for the flush interval; code 3 calls it off.
            assertTrue(handler.hasMessages(0, token));
            handler.obtainMessage(3, token).sendToTarget();
            shadowOf(handler.getLooper()).idle();
            assertFalse(handler.hasMessages(0, token));

            // An event of a project in normal mode is kept to be sent with the others, by the next flush.
            handler.obtainMessage(5, new DataRecord(new ThinkingAnalyticsSDK(project), EventType.TRACK, new JSONObject(),
                    new EventContext(), "kept", null, false)).sendToTarget();
            shadowOf(handler.getLooper()).idle();
            // Both loopers are idled before checking that no request went out.
            shadowOf(worker.handler.getLooper()).idle();
            assertEquals(2, backend.received.size());
            handler.obtainMessage(0, token).sendToTarget();
            shadowOf(handler.getLooper()).idle();
            // The next flush sends the kept event as a third request.
            assertEquals(3, backend.received.size());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aFacebookServiceReplyOfTheAwaitedCodeIsHandedOnWithoutErrors() {
        // The client waits for reply code 7. Code 6 is not handed on, so its empty Bundle never
        // reaches reply, while the code 7 reply passes on its extras unchanged.
        PlatformServiceClient client = new PlatformServiceClient(activity, 7);
        AppMessageHandler handler = new AppMessageHandler(client, 1);
        Bundle extras = new Bundle();
        extras.putString("token", "t");
        for (int what : new int[] {6, 7}) {
            Message reply = handler.obtainMessage(what);
            reply.setData(what == 6 ? new Bundle() : extras);
            reply.sendToTarget();
            ShadowLooper.idleMainLooper();
            assertSame(what == 6 ? null : extras, client.reply);
        }
        // A reply with the awaited code but an error type in its data is not handed on either.
        Message error = handler.obtainMessage(7);
        error.getData().putString("com.facebook.platform.status.ERROR_TYPE", "ProtocolError");
        error.sendToTarget();
        ShadowLooper.idleMainLooper();
        assertNull(client.reply);
    }
}
