/*
 * Checks what launching AppActivity does before any script call: the crash handler chain and the
 * stored FCM token, the init that reads the SDK config, reports to the backend and answers init,
 * and the notification permission screen started at init. The rule sets serverdebug to 1, which
 * gives statSwitch 1 here and lets the monitor reports go out.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.crash.CrashHandler;
import app.permission.PermissionManager;
import app.payment.SdkCore;
import app.sdk.SdkManager;

import com.lanbevio.means.permissions.TGPermissionActivity;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import login.LoginCallback;
import testing.SdkTestRule;
import v0.SdkEventHandler;

/** J1 app start, J2 init, J16 the permission screen at init; stats are on (serverdebug 1). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final SdkTestRule app = new SdkTestRule().with("serverdebug", "1");

    @Test
    public void appStartChainsTheCrashHandlerAndStoresTheFcmToken() {
        CrashHandler handler = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        // The installed handler keeps the previous default handler to pass crashes on to, so it
        // must not point at itself.
        assertNotSame(handler, handler.defaultHandler);
        assertTrue(app.activity.getSharedPreferences("fcm_token", 0).getString("fcm_token", "").endsWith(":com.cocos.game"));
    }

    @Test
    public void initReadsTheConfigMakesTheSdkReportsAndAnswers() throws Exception {
        assertEquals("10000", SdkCore.config.gameId);
        assertEquals(1, SdkCore.config.statSwitch);
        // In this setup userIp equals the loopback host address.
        assertEquals(InetAddress.getLoopbackAddress().getHostAddress(), SdkCore.config.userIp);
        Set<String> reports = new HashSet<>();
        for (Backend.Received each : app.backend.received) {
            // Each request is keyed as its path plus its type field. Requests without a type get
            // an empty one, which is why the getIp key ends in a space.
            reports.add(each.path + " " + each.fields.getOrDefault("type", ""));
        }
        assertTrue(reports.containsAll(Set.of("/sdk/app/getIp ", "/monitor/save install", "/monitor/save open")));
        assertEquals(1, app.answer("init").getInt("code"));
        // Asked before the SDK exists, the given callback answers failure with the reason.
        SdkManager.sdk = null;
        SdkManager.getInstance().initCallback(new LoginCallback());
        assertEquals(2, app.answer("init").getInt("code"));
        assertTrue(app.answer("init").has("errorMessage"));
    }

    @Test
    public void initAsksForNotificationsOnThePermissionScreen() {
        // Init starts the permission screen as an activity, so the screen is built here from the
        // intent init sent.
        Intent asked = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(TGPermissionActivity.class.getName(), asked.getComponent().getClassName());
        TGPermissionActivity screen = Robolectric.buildActivity(TGPermissionActivity.class, asked).setup().get();
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS),
                List.of(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        // The permission request made at init is answered through SdkEventHandler, which
        // PermissionManager holds as its callback.
        assertTrue(PermissionManager.getInstance().callback instanceof SdkEventHandler);
        // 200 is the request code the screen itself uses, as TGPermissionActivityTest also checks;
        // a grant closes the screen.
        screen.onRequestPermissionsResult(200, new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
    }
}
