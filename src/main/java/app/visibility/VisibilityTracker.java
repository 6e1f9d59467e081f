/*
 * Records when the app becomes visible and copies that time to every registered session's web
 * view. onVisibilityChanged acts only on a false-to-true transition, lets lastSeen only move
 * forward, and propagates only while visible is set; wasVisible always takes the new value.
 */
package app.visibility;

import ad.session.AdSessionImpl;
import com.google.zxing.datamatrix.encoder.MeasurementClock;
import web.WebViewBase;

import java.util.Date;
import java.util.Iterator;

public final class VisibilityTracker implements ForegroundListener {
    /**
     * The shared instance gets its own mode-0 ActivityLifecycleMonitor, separate from
     * WebViewStateNotifier.INSTANCE.
     */
    public static final VisibilityTracker INSTANCE = new VisibilityTracker(new ActivityLifecycleMonitor(0));
    public final ActivityLifecycleMonitor lifecycle;
    public boolean visible;
    public boolean wasVisible;
    public final MeasurementClock clock = new MeasurementClock(5);
    public Date lastSeen;

    public VisibilityTracker(ActivityLifecycleMonitor activityLifecycleMonitor) {
        this.lifecycle = activityLifecycleMonitor;
    }

    @Override
    public final void onVisibilityChanged(boolean nowVisible) {
        boolean previouslyVisible = this.wasVisible;
        // Only react to a transition into the visible state.
        if (!previouslyVisible && nowVisible) {
            Date now = this.clock.now();
            Date date = this.lastSeen;
            // Example: with lastSeen at time 100 and now at 90, lastSeen stays 100 and nothing is
            // sent; a null lastSeen always accepts now.
            if (date == null || now.after(date)) {
                this.lastSeen = now;
                if (this.visible) {
                    Iterator it = ViewRegistry.INSTANCE.getViews().iterator();
                    while (it.hasNext()) {
                        Date seenCopy;
                        WebViewBase webViewBase = ((AdSessionImpl) it.next()).sessionDelegate;
                        Date date2 = this.lastSeen;
                        if (date2 != null) {
                            // Each web view gets its own clone, so changing one view's date cannot
                            // alter lastSeen or another view's copy.
                            seenCopy = (Date) date2.clone();
                        } else {
                            seenCopy = null;
                        }
                        webViewBase.setLastSeen(seenCopy);
                    }
                }
            }
        }
        this.wasVisible = nowVisible;
    }
}
