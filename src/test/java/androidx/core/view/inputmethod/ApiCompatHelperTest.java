/*
 * Checks three wrappers in ApiCompatHelper against Robolectric's shadows. The first reads process
 * exit reasons, all of them or only those for a process name. The second builds a
 * RouteDiscoveryPreference from a zzfww feature list, and the third sets transient system-bar
 * behaviour on the window's insets controller.
 */
package androidx.core.view.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.media.RouteDiscoveryPreference;
import android.view.WindowInsetsController;

import com.google.android.gms.internal.ads.zzfww;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiCompatHelperTest {

    @Test
    public void exitReasonsRouteFeaturesAndSystemBarBehaviour() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Two exit records for process "game", pids 11 and 12, a crash and an ANR; the last
        // arguments are passed as they stand.
        shadowOf(manager).addApplicationExitInfo("game", 11, ApplicationExitInfo.REASON_CRASH, 1);
        shadowOf(manager).addApplicationExitInfo("game", 12, ApplicationExitInfo.REASON_ANR, 0);
        List<ApplicationExitInfo> all = ApiCompatHelper.getProcessExitReasons(manager);
        assertEquals(2, all.size());
        // Asking by the app's package name gives one record, whose pid must match the first of the
        // full list.
        List<ApplicationExitInfo> last = ApiCompatHelper.getProcessExitReasonsByName(manager, activity.getPackageName());
        assertEquals(1, last.size());
        assertEquals(all.get(0).getPid(), last.get(0).getPid());

        zzfww features = new zzfww();
        features.add("android.media.route.feature.LIVE_AUDIO");
        // The builder must keep the feature list as the preferred features and leave active
        // scanning off.
        RouteDiscoveryPreference preference = ApiCompatHelper.newDiscoveryPreferenceBuilder(features).build();
        assertEquals(features, preference.getPreferredFeatures());
        assertFalse(preference.shouldPerformActiveScan());

        WindowInsetsController controller = activity.getWindow().getInsetsController();
        // Robolectric's insets controller keeps the behaviour set, so it can be read back.
        ApiCompatHelper.setTransientSystemBarsBehavior(controller);
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                controller.getSystemBarsBehavior());
    }
}
