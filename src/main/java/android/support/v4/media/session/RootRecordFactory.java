package android.support.v4.media.session;

import android.view.View;

import handlers.HandlerTask;

import java.util.HashSet;

import org.json.JSONObject;

import viewtree.ViewTreeWalker;

/**
 * A tracker's root record factory over its walker. A root record is the screen's; the walk of a
 * pass (walkWindows, and the copies' walkWindowsForViewSession and walkWindowsForVisibility) hands
 * the tracker each window that holds a ready ad view, once.
 */
public final class RootRecordFactory {
    public final ViewTreeWalker walker;

    public RootRecordFactory(ViewTreeWalker walker) {
        this.walker = walker;
    }

    public JSONObject rootRecord(View view) {
        return this.walker.serializeView(view);
    }

    public void walkWindows(View root, JSONObject record, HandlerTask tracker, boolean orderByZ, boolean childFlag) {
        HashSet windows = new HashSet();
        for (Object view : tracker.cache.viewToId.keySet()) {
            View window = ((View) view).getRootView();
            if (windows.add(window)) {
                tracker.visitView(window, this.walker, record, childFlag);
            }
        }
    }

    public void walkWindowsForViewSession(View root, JSONObject record, HandlerTask tracker, boolean orderByZ, boolean childFlag) {
        walkWindows(root, record, tracker, orderByZ, childFlag);
    }

    public void walkWindowsForVisibility(View root, JSONObject record, HandlerTask tracker, boolean orderByZ, boolean childFlag) {
        walkWindows(root, record, tracker, orderByZ, childFlag);
    }
}
