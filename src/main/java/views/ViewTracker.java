package views;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity whose views are checked; it is held weakly, so a finished activity can go.
 */
public final class ViewTracker {
    public final WeakReference<Activity> activityRef;

    public ViewTracker(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
