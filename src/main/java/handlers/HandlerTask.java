package handlers;

import android.support.v4.media.StatePublisher;
import android.support.v4.media.session.RootRecordFactory;
import android.view.View;

import java.util.ArrayList;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import treewalk.SessionCache;
import viewstate.ViewVisibility;
import viewtree.ViewTreeWalker;

/**
 * An ad-view tracker, as the three measurement copies share it (app.scan, media.scan and
 * ad.scan.ViewScanner). A pass (SdkActionRunnable 12, 14, 16) sorts the active sessions in the
 * cache, walks the windows of the ready ad views through sessionHelper (b, the walker; c, the root
 * record factory) and gives the records to sink, the state publisher. Once the tracker stops,
 * TaskRunnable 12–14 make the sink forget its last state.
 */
public abstract class HandlerTask implements viewscanwalk.ScanWalker, viewserialwalk.SerialWalker {
    public final ArrayList listeners = new ArrayList();
    public final ArrayList pendingViews = new ArrayList();
    public long lastTimeNs;
    public final SessionCache cache;
    public final StatePublisher sessionHelper;
    public final StatePublisher sink = new StatePublisher(1, null, new cn.thinkingdata.analytics.i_2());

    protected HandlerTask(int mode) {
        ViewTreeWalker walker = new ViewTreeWalker(mode);
        this.cache = new SessionCache(mode);
        this.sessionHelper = new StatePublisher(0, walker, new RootRecordFactory(walker));
    }

    /**
     * Adds the record of a view that can be seen to its parent's childViews. A ready ad view gets
     * its session id and ends the branch; other views hand their children on in Z order.
     */
    @Override
    public final void visitView(View view, ViewTreeWalker walker, JSONObject parent, boolean childFlag) {
        if (ViewVisibility.blockingReason(view) != null) {
            return;
        }
        JSONObject record = walker.serializeView(view);
        String adSessionId = (String) this.cache.viewToId.get(view);
        try {
            JSONArray childViews = parent.optJSONArray("childViews");
            if (childViews == null) {
                childViews = new JSONArray();
                parent.put("childViews", childViews);
            }
            childViews.put(record);
            if (adSessionId != null) {
                record.put("adSessionId", adSessionId);
            }
        } catch (JSONException e) {
            Logger.warn("Error with adding a child view", e);
        }
        if (adSessionId != null) {
            return;
        }
        switch (walker.mode) {
            case 0:
                walker.visitChildren(view, record, this, true, childFlag);
                return;
            case 1:
                walker.visitChildrenAlt(view, record, this, true, childFlag);
                return;
            default:
                walker.populateViewData(view, record, this, true, childFlag);
        }
    }
}
