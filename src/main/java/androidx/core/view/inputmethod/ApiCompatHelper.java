/*
 * Wraps single platform calls in static methods: building a media route discovery preference,
 * reading recorded process exit reasons, and setting how hidden system bars come back.
 */
package androidx.core.view.inputmethod;

import android.app.ActivityManager;
import android.media.RouteDiscoveryPreference;
import android.view.WindowInsetsController;

import com.google.android.gms.internal.ads.zzfww;

import java.util.List;

public abstract class ApiCompatHelper {
    public static RouteDiscoveryPreference.Builder newDiscoveryPreferenceBuilder(zzfww preferredFeatures) {
        // False is the active-scan flag, so discovery is passive only.
        return new RouteDiscoveryPreference.Builder(preferredFeatures, false);
    }

    public static List getProcessExitReasons(ActivityManager activityManager) {
        // Null package, pid 0 and maxNum 0 ask for every recorded exit reason of the calling
        // package.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static List getProcessExitReasonsByName(ActivityManager activityManager, String packageName) {
        // maxNum 1 limits the result to the most recent record.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 1);
    }

    public static void doNothing() {
    }

    public static void buildDiscoveryPreference(RouteDiscoveryPreference.Builder builder) {
        builder.build();
    }

    public static void setTransientSystemBarsBehavior(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
