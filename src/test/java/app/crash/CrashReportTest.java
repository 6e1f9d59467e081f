package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.SdkUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.SdkTestRule;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    @Test
    public void anUncaughtExceptionIsUploadedWithDeviceInfoAndPassedToThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        // The app installs its handler at start over the one there before (the rule's reset took it off).
        app.activity.getApplication().onCreate();
        // Stats on: the crash goes out as an sdk_error report.
        SdkUtils.getProperties(app.activity).setProperty("serverdebug", "1");
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        // The crash is passed on after a fixed 3 s, the report whenever it is sent: wait for both.
        app.idleUntil(() -> !passedOn.isEmpty() && app.backend.last("monitor/save") != null);
        CrashHandler.instance.defaultHandler = jvmHandler;

        assertEquals("boom", passedOn.get(0).getMessage());
        Map<String, String> report = app.backend.last("monitor/save");
        assertEquals("sdk_error", report.get("type"));
        assertTrue(report.get("error"), report.get("error").contains("MODEL=robolectric") && report.get("error").contains("IllegalStateException: boom"));
    }
}
