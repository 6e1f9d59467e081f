/*
 * Holds a view weakly with its canonical class name, which is null for anonymous or local classes,
 * and its tracker; tag is always null.
 */
package app.visibility;

import android.view.View;

import app.tracking.ViewTracker;
import holder.WeakViewReference;

public final class ViewRecord {
    public final String className;
    public final ViewTracker tracker;
    public final String tag;
    public final WeakViewReference viewRef;

    public ViewRecord(View view, ViewTracker viewTracker) {
        this.viewRef = new WeakViewReference(view);
        this.className = view.getClass().getCanonicalName();
        this.tracker = viewTracker;
        this.tag = null;
    }
}
