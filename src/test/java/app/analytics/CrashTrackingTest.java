/*
 * Exercises crash reporting through ThinkingAnalyticsSDK instances: the uncaught-exception
 * handler, the limit and opt-out for the reason text, and replay of crashes saved under the cache
 * directory. Only the instance with trackCrash set is expected to record events, and the quiet
 * instance checks that reports reach that one alone.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.TDPresetProperties;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tracking.WrappedAnalyticsException;

@RunWith(RobolectricTestRunner.class)
public class CrashTrackingTest {
    private final ThinkingAnalyticsSDK tracking = new ThinkingAnalyticsSDK(new TDConfig("tracking"));
    private final ThinkingAnalyticsSDK quiet = new ThinkingAnalyticsSDK(new TDConfig("quiet"));

    {
        // Set in an instance initializer, so each test gets a fresh tracking instance with crash
        // tracking on, while the quiet instance is left unset.
        tracking.trackCrash = true;
    }

    /**
     * Returns the crash reason of the event at the given index, or null when that event carries no
     * such property.
     */
    private String reason(int event) throws Exception {
        return ((JSONObject) tracking.events.get(event)).optString("#app_crashed_reason", null);
    }

    @Test
    public void anUncaughtCrashIsReportedOnOneLineThenPassedOn() throws Exception {
        List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        try {
            CrashHandler handler = new CrashHandler();
            Throwable crash = new IllegalStateException("boom", new RuntimeException("cause"));
            handler.uncaughtException(Thread.currentThread(), crash);
            // The SDK's own failure is passed on but not reported.
            Throwable own = new RuntimeException(new WrappedAnalyticsException(new Exception("sdk")));
            handler.uncaughtException(Thread.currentThread(), own);

            assertEquals(1, tracking.events.size());
            // Stack-trace newlines become <br>, so the whole report is one line, and the cause
            // follows after its own <br>.
            assertTrue(reason(0).startsWith("java.lang.IllegalStateException: boom<br>\tat "));
            assertTrue(reason(0).contains("<br>java.lang.RuntimeException: cause<br>"));
            assertFalse(reason(0).contains("\n"));
            assertEquals(0, quiet.events.size());
            // Both throwables, including the SDK's own, reach the previous default handler in
            // order.
            assertEquals(Arrays.asList(crash, own), passedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void crashReasonsAreCutToTheLimitOrLeftOutAndSavedCrashesAreReportedOnce() throws Exception {
        // One one-byte character and 9000 two-byte ones make 18001 UTF-8 bytes. The expected cut
        // keeps "a" plus 8191 é, which is 16383 bytes, because the next é would end at byte 16385.
        String text = "a" + String.join("", Collections.nCopies(9000, "é"));
        new CrashReport(text).process(tracking);
        // 16384 bytes would split the last two-byte character, so it goes whole.
        assertEquals(text.substring(0, 8192), reason(0));

        // Listing the property in the disable list makes the report go out without a reason, and
        // it is removed in finally so that later tests see the default list.
        TDPresetProperties.disableList.add("#app_crashed_reason");
        try {
            new CrashReport("hidden").process(tracking);
        } finally {
            TDPresetProperties.disableList.remove("#app_crashed_reason");
        }
        assertEquals(null, reason(1));

        Application app = RuntimeEnvironment.getApplication();
        File saved = new File(app.getCacheDir(), "tacrash/crash1");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "earlier\ncrash".getBytes());
        // Running the file-helper task twice checks that a saved crash file is reported only once:
        // the second run finds nothing, which leaves three events in all.
        new TaskRunnable(new FileHelper(app), 0).run();
        new TaskRunnable(new FileHelper(app), 0).run();
        assertEquals(3, tracking.events.size());
        assertEquals("earlier\ncrash\n", reason(2));
        assertEquals(0, quiet.events.size());
    }
}
