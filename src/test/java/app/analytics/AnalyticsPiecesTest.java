/*
 * Checks two small analytics helpers under Robolectric. The app-start tracker must turn start
 * properties into a ta_app_start record on the SDK, and the file helper must read text files and
 * run recycle callbacks either at once or posted to the main looper.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.analytics.handler.DataRecord;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tracking.EventContext;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsPiecesTest {

    @Test
    public void appStartIsTrackedAsTaAppStartWithTheStartProperties() throws Exception {
        TDConfig config = new TDConfig("app");
        // The GMT+08:00 zone is why the epoch start time is expected as 08:00 rather than 00:00,
        // since the formatted time follows the config's zone.
        config.timeZone = TimeZone.getTimeZone("GMT+08:00");
        ThinkingAnalyticsSDK sdk = new ThinkingAnalyticsSDK(config);
        JSONObject start = new JSONObject().put("#resume_from_background", true).put("#start_time", new Date(0));

        new AppStartTracker(new ThinkingDataLifecycleCallbacks(sdk), start, new EventContext(), "start", "id1", true).run();

        DataRecord record = (DataRecord) sdk.events.get(0);
        assertEquals("ta_app_start", record.eventName);
        assertEquals(true, record.properties.get("#resume_from_background"));
        assertEquals("1970-01-01 08:00:00.000", record.properties.get("#start_time"));
    }

    @Test
    public void fileHelperReadsLinesAndRecyclesNowOrOnTheMainThread() throws Exception {
        File file = File.createTempFile("crash", ".txt");
        Files.write(file.toPath(), "a\nb".getBytes());
        // Each line comes back with a trailing newline, so "a\nb" reads as "a\nb\n", and a missing
        // file reads as empty rather than throwing.
        assertEquals("a\nb\n", FileHelper.readFile(file));
        assertEquals("", FileHelper.readFile(new File(file.getParent(), "missing")));

        int[] recycled = {0};
        FileHelper helper = new FileHelper(0);
        helper.recycle(() -> recycled[0]++, false);
        assertEquals(1, recycled[0]);
        // With true the callback is posted instead of run, so the count stays at 1 until the main
        // looper is idled.
        helper.recycle(() -> recycled[0]++, true);
        assertEquals(1, recycled[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, recycled[0]);
    }
}
