/*
 * Checks that the SDK's monitor reports reach monitor/save with a valid MD5 signature. It also
 * checks that no report is sent while stats are off, and that the online service reports on a
 * five-minute period. reports() rebuilds the signed text from each report's fields and asserts the
 * signature matches, then returns the report types in arrival order. loginEnterGameAndViewLogin
 * drives a login, a game-view report and an account change, which produce the login-related
 * reports.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.Backend;

import com.bumptech.glide.SdkUtils;
import com.cocos.game.BridgeJobsTest;
import com.cocos.game.MiYaSdk;
import com.lanbevio.means.ZS_tongji_onlie_server;

import accountpopup.GameConfig;

import app.api.ApiClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import testing.SdkTestRule;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    /** The sorted "k=v&" pairs of fields; gdata, pdata and error URL-encoded as in the signed text. */
    private static String pairs(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        // TreeMap orders the keys, and each pair ends in "&", so {b=2, a=1} gives "a=1&b=2&".
        for (Map.Entry<String, String> f : new TreeMap<>(fields).entrySet()) {
            // Only these three values are URL-encoded; the others go in as sent.
            boolean encoded = f.getKey().equals("gdata") || f.getKey().equals("pdata") || f.getKey().equals("error");
            text.append(f.getKey()).append('=').append(encoded ? SdkUtils.urlEncode(f.getValue()) : f.getValue()).append('&');
        }
        return text.toString();
    }

    /**
     * Flattens one object's top-level keys into sorted strings, so nested values stay as their
     * JSON text.
     */
    private static Map<String, String> json(String text) throws Exception {
        Map<String, String> fields = new TreeMap<>();
        JSONObject o = new JSONObject(text);
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String key = keys.next();
            fields.put(key, String.valueOf(o.get(key)));
        }
        return fields;
    }

    /** The type of each monitor report received, after checking its signature. */
    private List<String> reports() throws Exception {
        List<String> types = new ArrayList<>();
        for (Backend.Received r : app.backend.received) {
            if (r.path.endsWith("monitor/save")) {
                Map<String, String> f = new TreeMap<>(r.fields);
                // The signature is removed before the text is rebuilt, so it is not part of what
                // it signs.
                String sign = f.remove("sign");
                // login_monitor signs the device and game pairs, then the secret (none for pid 1) and rectime.
                String text = f.get("type").equals("login_monitor")
                        ? pairs(json(f.get("pdata"))) + pairs(json(f.get("gdata"))) + f.get("rectime")
                        : pairs(f).replaceAll("&$", "") + "&" + SdkUtils.getProperties(app.activity).getProperty("appKey");
                // The report type is the failure message, so a bad signature names its report.
                assertEquals(f.get("type"), ApiClient.md5(text), sign);
                types.add(f.get("type"));
            }
        }
        return types;
    }

    private void loginEnterGameAndViewLogin() throws Exception {
        app.call("login", null);
        app.call("reportGameInfo", BridgeJobsTest.role("enterGameView"));
        // changeAccount goes back to the login view, which produces login_view.
        app.call("changeAccount", null);
        app.settle();
    }

    @Test
    public void withStatsOnEachReportReachesMonitorSaveSigned() throws Exception {
        // Setting serverdebug is what separates this test from the stats-off one.
        SdkUtils.getProperties(app.activity).setProperty("serverdebug", "1");
        // Clearing the install prefs lets init send an install report again.
        app.activity.getSharedPreferences("install", 0).edit().clear().commit();
        MiYaSdk.getInstance().init(app.activity);
        app.settle();
        loginEnterGameAndViewLogin();
        // The stats service the SDK started is created and started by hand, because Robolectric
        // only records the startService intent.
        Intent stats = shadowOf(app.activity.getApplication()).getNextStartedService();
        Robolectric.buildService(ZS_tongji_onlie_server.class, stats).create().startCommand(0, 1);
        List<String> all = List.of("open", "install", "login", "login_monitor", "login_view", "game_view", "online", "sdk_error");
        // Waits on the raw types first; reports() then checks every report's signature.
        app.idleUntil(() -> app.backend.received.stream().map(r -> r.fields.get("type")).collect(Collectors.toList()).containsAll(all));
        assertTrue(reports().toString(), reports().containsAll(all));
    }

    @Test
    public void withStatsOffNoReportIsSentAndTheOnlineServiceStaysOff() throws Exception {
        loginEnterGameAndViewLogin();
        assertEquals(List.of(), reports());
        // No stats service is started.
        assertNull(shadowOf(app.activity.getApplication()).getNextStartedService());
    }

    @Test
    public void anErrorReportIsBuiltBeforeTheConfigIsSet() {
        // With no config yet, the error params still carry type sdk_error.
        SdkCore.config = null;
        assertEquals("sdk_error", SdkCore.apiClient.buildErrorParams("early").get("type"));
    }

    private long online() {
        return app.backend.received.stream().filter(r -> "online".equals(r.fields.get("type"))).count();
    }

    @Test
    public void theStatsServiceReportsTheRoleOnlineAtOnceAndEveryFiveMinutesUntilStopped() throws Exception {
        SdkUtils.getProperties(app.activity).setProperty("serverdebug", "1");
        GameConfig config = new GameConfig();
        config.statSwitch = 1;
        config.pid = "7";
        config.roleName = "Hero";
        // statSwitch 1 starts the online service; pid and roleName come back in its report.
        ApiClient.toggleStatService(true, app.activity, config);
        ServiceController<ZS_tongji_onlie_server> service = Robolectric.buildService(ZS_tongji_onlie_server.class,
                shadowOf(app.activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // The first online report goes out as soon as the service starts.
        app.idleUntil(() -> online() == 1);
        Map<String, String> report = app.backend.last("monitor/save");
        assertEquals("online", report.get("type"));
        assertEquals("7", report.get("pid"));
        assertEquals("Hero", new JSONObject(report.get("gdata")).getString("role_name"));
        assertEquals(List.of("online"), reports());

        // After 299 seconds there is still one report, and one more second brings the second, so
        // the period is 300 seconds.
        ShadowLooper.idleMainLooper(299, TimeUnit.SECONDS);
        app.settle();
        assertEquals(1, online());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        app.idleUntil(() -> online() == 2);
        assertEquals(2, online());
        // Destroying the service stops reports for another full period.
        service.destroy();
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);
        app.settle();
        assertEquals(2, online());
    }
}
