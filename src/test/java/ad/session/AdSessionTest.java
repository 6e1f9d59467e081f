/*
 * Exercises ad sessions that publish measurement state into a web view's script. ScriptView
 * records each script instead of running it, and lastReason parses the last published view
 * hierarchy. Before each test, async tasks are set to run inline, the music volume is set to 3,
 * the lock and visibility trackers are reset, and MeasurementActivator is activated again. The
 * tests start sessions, run the main looper 200 ms per pass, and check the recorded calls. These
 * cover init and state on start, a reason per view, volume and lock changes, and that finished
 * sessions get nothing while the last finish stops the tracker.
 */
package ad.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Process;
import android.support.v4.media.AdSessionContext;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import activation.MeasurementActivator;
import ad.scan.ViewScanner;
import app.visibility.AppStateDispatcher;
import app.visibility.LockStateTracker;
import app.visibility.VisibilityTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import partner.Partner;

@RunWith(RobolectricTestRunner.class)
public class AdSessionTest {
    /**
     * The controller is kept so a test can pause, stop and start the activity.
     */
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = controller.get();

    /** A web view's measurement script: each call made to it. */
    static class ScriptView extends WebView {
        final List<String> calls = new ArrayList<>();

        ScriptView(Context context) {
            super(context);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Drops every "omidBridge." prefix so calls compare as name(args); nothing runs and
            // the callback is never called.
            calls.add(script.replace("omidBridge.", ""));
        }

        /** The first view of the last hierarchy published: its reason, "" for a view that can be seen. */
        String lastReason() throws Exception {
            String call = calls.get(calls.size() - 1);
            // Swaps the outer parentheses of the arguments for brackets, so name(X,Y) becomes the
            // JSON array [X,Y] and X, the published state, is element 0.
            String state = new JSONArray(call.substring(call.indexOf('('))
                    .replaceFirst("^\\(", "[").replaceFirst("\\)$", "]")).getString(0);
            // optString gives "" when notVisibleReason is absent, which is how a visible view
            // reads.
            return new JSONObject(state).getJSONArray("childViews").getJSONObject(0).optString("notVisibleReason");
        }
    }

    @Before
    public void activate() {
        // AsyncTasks run inline on the test thread, so their work is done before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // Trackers and the activator are shared singletons; resetting them keeps one test's state
        // from leaking into the next.
        LockStateTracker.INSTANCE.screenLocked = false;
        VisibilityTracker.INSTANCE.lastSeen = null;
        // Cleared so activate does its work again for this test's activity.
        MeasurementActivator.activator.activated = false;
        MeasurementActivator.activator.activate(activity);
    }

    /**
     * copy picks the tracker: the second test ties 0 to app.scan.ViewScanner and 1 to
     * media.scan.ViewScanner, the third ties 2 to ad.scan.ViewScanner. The view is registered
     * before start.
     */
    private static AdSessionImpl session(int copy, WebView web, View ad) {
        AdSessionImpl session = AdSession.createSession(new Partner("p"), new AdSessionContext(copy, AdSessionType.HTML, web, "ref", Collections.emptyMap()));
        session.registerAdView(ad);
        session.start();
        return session;
    }

    /** Runs the tracker's passes due within 200 ms. */
    private static void pass() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aStartedSessionPublishesItsViewsStateToItsWebViewUntilFinished() throws Exception {
        ScriptView web = new ScriptView(activity);
        View ad = new View(activity);
        activity.setContentView(ad);

        // Starting publishes five calls in order, then a sixth with the view hierarchy.
        AdSessionImpl session = session(2, web, ad);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        pass();
        String id = "\"" + session.sessionId + "\"";
        assertEquals(Arrays.asList("init(\"p\",null)", "setState(\"foregrounded\"," + id + ")",
                "setDeviceVolume(0.2," + id + ")", "setDeviceVolume(0.2," + id + ")",
                "startSession(" + id + ",{\"adSessionType\":\"HTML\",\"partnerName\":\"p\",\"customReferenceData\":\"ref\"})"),
                web.calls.subList(0, 5));
        assertEquals(6, web.calls.size());
        // The hierarchy is published as a JSON string, so the session id shows with escaped
        // quotes.
        assertTrue(web.calls.get(5).contains("adSessionId\\\":\\\"" + session.sessionId));
        assertEquals("", web.lastReason());
        web.calls.clear();
        pass();
        // With nothing changed, a second pass publishes nothing.
        assertEquals(0, web.calls.size());

        ad.setVisibility(View.INVISIBLE);
        shadowOf((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceLocked(true);
        // The next pass sends the lock state first, then a hierarchy whose ad reads viewInvisible.
        pass();
        assertEquals("setDeviceLockState(\"locked\")", web.calls.get(0));
        assertEquals("viewInvisible", web.lastReason());

        web.calls.clear();
        session.finish();
        pass();
        // After finish, only finishSession is sent.
        assertEquals(Arrays.asList("finishSession(" + id + ")"), web.calls);
    }

    @Test
    public void eachCopysTrackerTellsWhyAViewCannotBeSeen() throws Exception {
        // A session of another copy stays active meanwhile.
        AdSessionImpl other = session(2, new ScriptView(activity), new View(activity));
        for (int copy = 0; copy < 2; copy++) {
            FrameLayout root = new FrameLayout(activity);
            activity.setContentView(root);
            View[] ads = new View[5];
            for (int i = 0; i < 5; i++) {
                ads[i] = new View(activity);
                FrameLayout parent = new FrameLayout(activity);
                parent.addView(ads[i]);
                // Each ad sits in its own FrameLayout, but the fifth wrapper is never added to
                // root, so ads[4] is not attached.
                if (i < 4) {
                    root.addView(parent);
                }
            }
            ads[1].setVisibility(View.GONE);
            ((View) ads[2].getParent()).setVisibility(View.INVISIBLE);
            ads[3].setAlpha(0f);
            List<AdSessionImpl> sessions = new ArrayList<>();
            List<ScriptView> webs = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                webs.add(new ScriptView(activity));
                // The last session takes the first one's view: a view belongs to one session.
                sessions.add(session(copy, webs.get(i), ads[i % 5]));
            }
            pass();
            // Each copy's own tracker makes the passes.
            assertNotNull(copy == 0 ? app.scan.ViewScanner.timerHandler : media.scan.ViewScanner.timerHandler);
            List<String> reasons = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                reasons.add(webs.get(i).lastReason());
                sessions.get(i).finish();
            }
            // Session 5 takes ads[0], so session 0 has no view (noAdView); ads[1] gone, ads[2] in
            // an invisible parent, ads[3] at alpha 0 and ads[4] detached give the next four;
            // session 5's visible ads[0] gives "".
            assertEquals(Arrays.asList("noAdView", "viewGone", "viewInvisible", "viewAlphaZero", "notAttached", ""), reasons);
            assertTrue(webs.get(5).calls.contains("setDeviceVolume(0.2,\"" + sessions.get(5).sessionId + "\")"));
            // Once all six of this copy's sessions are finished, its tracker's timer is gone.
            assertNull(copy == 0 ? app.scan.ViewScanner.timerHandler : media.scan.ViewScanner.timerHandler);
        }
        other.finish();
    }

    @Test
    public void aFinishedSessionGetsNoMoreStateAndTheLastOneStopsTheTracker() throws Exception {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // The process list holds only this process, marked cached.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        ScriptView finished = new ScriptView(activity);
        ScriptView running = new ScriptView(activity);
        View ad = new View(activity);
        activity.setContentView(ad);
        AdSessionImpl first = session(2, finished, ad);
        AdSessionImpl second = session(2, running, new View(activity));
        pass();
        first.finish();
        // Starting again after finish does not revive the session: it gets no calls below.
        first.start();
        finished.calls.clear();
        running.calls.clear();

        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // The volume observer is called by hand so the new volume 6 is read.
        AppStateDispatcher.getLockInstance().volumeObserver.onChange(false);
        shadowOf((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceLocked(true);
        // Cycles the activity through pause, stop and start before the next pass.
        controller.pause().stop().start();
        // The first session's view moves to the second session, which now reports it as visible.
        second.registerAdView(ad);
        pass();
        String id = "\"" + second.sessionId + "\"";
        // Order of the pass: volume 0.4, foregrounded state, setLastActivity, lock state, then the
        // hierarchy.
        assertEquals(Arrays.asList("setDeviceVolume(0.4," + id + ")", "setState(\"foregrounded\"," + id + ")"), running.calls.subList(0, 2));
        assertTrue(running.calls.get(2).startsWith("setLastActivity("));
        assertEquals("setDeviceLockState(\"locked\")", running.calls.get(3));
        assertEquals("", running.lastReason());
        assertEquals(0, finished.calls.size());
        assertNotNull(ViewScanner.INSTANCE.sink.getLastState());

        second.finish();
        running.calls.clear();
        pass();
        assertEquals(0, running.calls.size());
        // With no session left, the tracker stops and its timer handler is cleared.
        assertNull(ViewScanner.timerHandler);
        // The stopped tracker forgets the last state published.
        assertNull(ViewScanner.INSTANCE.sink.getLastState());
    }
}
