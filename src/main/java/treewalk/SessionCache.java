package treewalk;

import android.view.View;
import android.view.ViewParent;

import ad.session.AdSessionImpl;
import app.visibility.ViewRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

import viewstate.ViewVisibility;

/**
 * One pass's sorting of the active sessions: ids that can't be seen, with their views and
 * reasons, and ids whose views are ready to be walked (childIds; viewToId maps those views back).
 */
public final class SessionCache {
    public final int mode;
    public final HashSet notVisibleIds = new HashSet();
    public final HashMap viewsById = new HashMap();
    public final HashMap reasonsById = new HashMap();
    public final HashSet childIds = new HashSet();
    public final HashMap viewToId = new HashMap();
    public final WeakHashMap windowFocusMap = new WeakHashMap();
    public final HashSet unattachedViews = new HashSet();
    public final ArrayList pendingEntries = new ArrayList();
    public boolean dirty;

    public SessionCache(int mode) {
        this.mode = mode;
    }

    /**
     * Sorts the started, unfinished sessions of the registry as SdkActionRunnable 14 does. Its
     * window-focus flags are only ever stored false and its walked views are never read, so
     * neither is kept here.
     */
    public void refresh() {
        for (Object entry : ViewRegistry.INSTANCE.getViews()) {
            AdSessionImpl session = (AdSessionImpl) entry;
            View view = (View) session.adView.get();
            if (!session.started || session.finished) {
                continue;
            }
            String id = session.sessionId;
            if (view == null) {
                this.notVisibleIds.add(id);
                this.reasonsById.put(id, "noAdView");
                continue;
            }
            String reason = notVisibleReason(view);
            if (reason == null) {
                this.childIds.add(id);
                this.viewToId.put(view, id);
            } else {
                this.notVisibleIds.add(id);
                this.viewsById.put(id, view);
                this.reasonsById.put(id, reason);
            }
        }
    }

    private String notVisibleReason(View view) {
        if (!view.isAttachedToWindow()) {
            return "notAttached";
        }
        for (View v = view; v != null; ) {
            String reason = ViewVisibility.blockingReason(v);
            if (reason != null) {
                return reason;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    public void clear() {
        this.viewToId.clear();
        this.pendingEntries.clear();
        this.viewsById.clear();
        this.unattachedViews.clear();
        this.childIds.clear();
        this.notVisibleIds.clear();
        this.reasonsById.clear();
        this.dirty = false;
    }
}
