/*
 * Drives a real activity through start and stop to check that the monitor passes each foreground
 * change to its owner only between start() and stop(), yet keeps tracking visibility after that.
 * The process is listed as cached first, so the first change the owner sees is into the foreground
 * when setup() starts the activity.
 */
package app.visibility;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleMonitorTest {

    @Test
    public void foregroundChangesReachTheOwnerOnlyWhileStarted() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        List<Boolean> seen = new ArrayList<>();
        ActivityLifecycleMonitor monitor = new ActivityLifecycleMonitor(0);
        monitor.register(RuntimeEnvironment.getApplication());
        // The owner is set after register() and before start(); the list records each reported
        // state in order, so setup then stop gives true, false.
        monitor.owner = (ForegroundListener) seen::add;
        monitor.start();

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.stop();
        assertEquals(Arrays.asList(true, false), seen);

        // After stop() the restart is not reported, so the list stays at two entries, while
        // isForeground() still follows the restarted activity.
        monitor.stop();
        activity.start();
        assertEquals(2, seen.size());
        assertEquals(true, monitor.isForeground());
    }
}
