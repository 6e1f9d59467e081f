/*
 * Runs DispatchRunnable with different work objects and integer arguments to check three kinds of
 * work: converting app events into CapiState batches and posting them, the app-indexing session
 * check, and view tracking, queue saving and work after a wait. The first test serves HTTP on a
 * loopback port and points CapiState's credentials at it, so each POST body can be parsed. The
 * shared CapiState queue carries events left over from one send into the next.
 */
package com.applovin.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.privacysandbox.ads.adservices.java.internal.MultiCallback;

import com.facebook.GraphRequest;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.FacebookSdk;
import com.google.common.util.concurrent.j3_2;
import com.google.firebase.messaging.SharedPreferencesQueue;
import com.sun.net.httpserver.HttpServer;

import conversions.CapiState;

import indexing.AppIndexing;
import indexing.EventLogger;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.SdkTestRule;
import views.ViewTracker;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {

    @Test
    public void appEventsAreConvertedAndSentTenARequest() throws Exception {
        // Copy-on-write because the server handler adds bodies on its own thread while the test
        // thread reads them.
        List<String> bodies = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/capi/set1/events", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes()));
            // A length of -1 means no response body; close() ends the exchange so the sender's
            // request returns.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        CapiState.credentials = new CapiState.Credentials("set1", "key1",
                new URL("http", server.getAddress().getHostString(), server.getAddress().getPort(), "").toString());
        // Starting from an empty queue means the counts below come only from this test's events.
        CapiState.INSTANCE.setTransformedEvents(new ArrayList<>());
        try {
            GraphRequest events = new GraphRequest();
            events.graphPath = "app1/activities";
            // The unknown key has no place in the converted event compared below, so it is
            // dropped.
            events.graphObject = new JSONObject().put("event", "CUSTOM_APP_EVENTS").put("anon_id", "a1").put("ud", "{\"em\":\"hash\"}")
                    .put("extInfo", "[\"v1\"]").put("data_processing_options", "[]").put("unknown", "dropped");
            JSONArray custom = new JSONArray();
            // Twelve events: the first is a purchase and the rest are level_1 to level_11. One
            // request takes ten, so 12 - 10 = 2 stay queued.
            for (int i = 0; i < 12; i++) {
                custom.put(new JSONObject().put("_eventName", i == 0 ? "fb_mobile_purchase" : "level_" + i).put("_logTime", 100 + i)
                        .put("_valueToSum", "1.5").put("fb_currency", "USD").put("fb_content_id", "[\"gem\"]"));
            }
            events.customEvents = custom.toString();
            new DispatchRunnable(events, 13).run();

            JSONObject body = new JSONObject(bodies.get(0));
            assertEquals("key1", body.getString("accessKey"));
            assertEquals(10, body.getJSONArray("data").length());
            JSONObject purchase = body.getJSONArray("data").getJSONObject(0);
            // _logTime becomes event_time; anon_id and the fields of the ud JSON merge into
            // user_data. _valueToSum, fb_currency and fb_content_id become value (as a number),
            // currency and content_ids in custom_data.
            assertEquals("{\"action_source\":\"app\",\"user_data\":{\"anon_id\":\"a1\",\"em\":\"hash\"},\"app_data\":{\"extInfo\":\"[\\\"v1\\\"]\"},"
                    + "\"data_processing_options\":\"[]\",\"event_name\":\"Purchase\",\"event_time\":100,"
                    + "\"custom_data\":{\"value\":1.5,\"currency\":\"USD\",\"content_ids\":[\"gem\"]}}", purchase.toString());
            assertEquals(2, CapiState.INSTANCE.getTransformedEvents().size());

            // An install goes after the two events still queued.
            GraphRequest install = new GraphRequest();
            install.graphPath = "app1/activities";
            install.graphObject = new JSONObject().put("event", "MOBILE_APP_INSTALL").put("install_timestamp", 99);
            new DispatchRunnable(install, 13).run();
            // The leftovers level_10 and level_11 come first, then the install at index 2 with
            // install_timestamp as its event_time, after which the queue is empty.
            JSONArray sent = new JSONObject(bodies.get(1)).getJSONArray("data");
            assertEquals("level_10", sent.getJSONObject(0).getString("event_name"));
            assertEquals("MobileAppInstall", sent.getJSONObject(2).getString("event_name"));
            assertEquals(99, sent.getJSONObject(2).getInt("event_time"));
            assertTrue(CapiState.INSTANCE.getTransformedEvents().isEmpty());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server thread running.
            server.stop(0);
        }
    }

    @Test
    public void theIndexingCheckTurnsIndexingOnOrEndsTheSessionAsTheServerSays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FacebookSdk.sdkInitialize(app);
        Bundle meta = new Bundle();
        meta.putBoolean("com.facebook.sdk.EventBindingsEnabled", true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        FetchedAppSettings settings = new FetchedAppSettings();
        settings.codelessEventsEnabled = true;
        int[] scheduled = {0};
        // Counts starts of the view indexer; only the enabled round should start it, giving 1
        // after the loop.
        AppIndexing.viewIndexer = () -> scheduled[0]++;
        for (boolean enabled : new boolean[] {true, false}) {
            // Each round answers the session request with the given flag and resets
            // currentSession, then waits on the looper until isCheckingSession drops.
            GraphRequest.answers.put("app1/app_indexing_session", new JSONObject().put("is_app_indexing_enabled", enabled));
            AppIndexing.currentSession = "session";
            new MultiCallback(0, settings, "app1").startIndexingCheck();
            SdkTestRule.idleUntil(() -> !AppIndexing.isCheckingSession);
            assertFalse(AppIndexing.isCheckingSession);
            assertEquals(enabled, AppIndexing.isAppIndexingEnabled.get());
            assertEquals(enabled ? "session" : null, AppIndexing.currentSession);
        }
        assertEquals(1, scheduled[0]);
        // The last request sent carries this device's session id and an extinfo array of five
        // entries.
        Bundle asked = GraphRequest.sent.get(GraphRequest.sent.size() - 1).parameters;
        assertEquals(AppIndexing.deviceSessionId(), asked.getString("device_session_id"));
        assertEquals(5, new JSONArray(asked.getString("extinfo")).length());
    }

    @Test
    public void viewTextsAreTrackedAndQueuesSavedAndWorkRunsAfterItsWait() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        // One view per case: plain text, a hint only, a password EditText, a 301-character text
        // and a GONE view. Only the first two are expected to be tracked.
        TextView[] views = {new TextView(activity), new TextView(activity), new EditText(activity), new TextView(activity), new TextView(activity)};
        views[0].setText("Play");
        views[1].setHint("Name");
        views[2].setText("secret");
        views[2].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        views[3].setText(String.join("", Collections.nCopies(301, "x")));
        views[4].setText("Hidden");
        views[4].setVisibility(View.GONE);
        for (TextView view : views) {
            root.addView(view);
        }
        activity.setContentView(root);
        new DispatchRunnable(new ViewTracker(activity), 16).run();
        for (int i = 0; i < views.length; i++) {
            // Tracked views map to the activity's local class name; the password, long-text and
            // hidden views get no entry.
            assertEquals(i < 2 ? activity.getLocalClassName() : null, EventLogger.trackedViews.get(views[i]));
        }

        SharedPreferences prefs = activity.getSharedPreferences("queue", 0);
        prefs.edit().putString("topics", "a,b,").commit();
        SharedPreferencesQueue queue = new SharedPreferencesQueue(prefs, "topics", ",");
        // After poll() removes a and add() appends c, the save work rewrites the preference as
        // b,c, keeping the trailing separator.
        queue.internalQueue.poll();
        queue.internalQueue.add("c");
        new DispatchRunnable(queue, 24).run();
        assertEquals("b,c,", prefs.getString("topics", null));

        CompletableFuture<Object> failed = new CompletableFuture<>();
        failed.completeExceptionally(new IllegalStateException());
        List<String> ran = new ArrayList<>();
        // The future failed, yet the follow-up still runs once, so the work waits for completion,
        // not for success.
        new DispatchRunnable(new j3_2(failed, () -> ran.add("after the wait")), 22).run();
        assertEquals(1, ran.size());
    }
}
