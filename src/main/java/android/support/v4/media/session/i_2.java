package android.support.v4.media.session;

import android.view.View;

import handlers.HandlerTask;

import java.util.HashSet;

import org.json.JSONObject;

import viewtree.ViewTreeWalker;

/**
 * Minified class; here a tracker's root record factory over its walker b. A root record (a) is
 * the screen's; the walk of a pass (e, and the copies' f and a) hands the tracker each window that
 * holds a ready ad view, once.
 */
public final class i_2 {
    public final ViewTreeWalker b;

    public i_2(ViewTreeWalker b) {
        this.b = b;
    }

    public JSONObject a(View view) {
        return this.b.serializeView(view);
    }

    public void e(View root, JSONObject record, HandlerTask tracker, boolean orderByZ, boolean childFlag) {
        HashSet windows = new HashSet();
        for (Object view : tracker.cache.viewToId.keySet()) {
            View window = ((View) view).getRootView();
            if (windows.add(window)) {
                tracker.visitView(window, this.b, record, childFlag);
            }
        }
    }

    public void f(View root, JSONObject record, HandlerTask tracker, boolean orderByZ, boolean childFlag) {
        e(root, record, tracker, orderByZ, childFlag);
    }

    public void a(View root, JSONObject record, HandlerTask tracker, boolean orderByZ, boolean childFlag) {
        e(root, record, tracker, orderByZ, childFlag);
    }
}
