package indexing;

import android.util.Log;
import android.view.View;

import com.facebook.LoggingBehavior;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Log lines of the app-event code, and the views it tracks for indexing.
 */
public final class EventLogger {
    /** Tracked views, each with the name of its activity; a view that goes away drops out. */
    public static final Map<View, String> trackedViews = Collections.synchronizedMap(new WeakHashMap<>());

    public static void log(LoggingBehavior behavior, String tag, String format, Object... args) {
        Log.d(tag, behavior + ": " + String.format(Locale.US, format, args));
    }

    /** Tracks a view shown under rootView in the named activity; views of other windows are left out. */
    public static void trackView(View view, View rootView, String activityName) {
        if (view.getRootView() == rootView) {
            trackedViews.put(view, activityName);
        }
    }
}
