/*
 * Runs one action chosen by actionId. Ids 0 to 3, 6 and 7 forward to the MiYa SDK, 4 shows the
 * rewarded ad, 5 and 9 finish an activity, 8 hides the edit box, and 10 and 11 do nothing. Ids 12,
 * 14 and 16 each run one visibility pass for a different ViewScanner singleton (app.scan,
 * media.scan, ad.scan): the SessionCache is refreshed or filled, one record per not-visible
 * session and one combined record for visible ones are published, and then the cache is cleared.
 * Passes 12 and 16 also update LockStateTracker from the keyguard. Ids 13, 15 and any other value
 * post the matching tracker's refresh task and schedule its timer task.
 */
package com.cocos.game;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.support.v4.media.StatePublisher;
import android.support.v4.media.session.RootRecordFactory;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import com.cocos.lib.CocosEditBoxActivity;
import com.cocos.lib.GlobalObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.visibility.LockStateTracker;

import ad.session.AdSessionImpl;

import viewstate.ViewVisibility;

public final class SdkActionRunnable implements Runnable {

    /**
     * Selects the branch in run; it is public and not final, so it can be changed before the
     * runnable runs. Values 0 to 16 have their own cases, and every other value takes the default
     * branch.
     */
    public int actionId;

    public SdkActionRunnable(int id) {
        this.actionId = id;
    }

    /**
     * Uses id 10, which matches an empty case, so a runnable built this way does nothing when run
     * unless actionId is set first.
     */
    public SdkActionRunnable() {
        this(10);
    }

    @Override
    public final void run() {
        // Example: new SdkActionRunnable(4).run() shows the rewarded ad, while id 17 or -1 reaches
        // the default branch and schedules the ad.scan tracker's tasks.
        switch (actionId) {
            case 0:
                MiYaSdk.getInstance().openReView();
                break;
            case 1:
                MiYaSdk.getInstance().openCustomerServiceCenter();
                break;
            case 2:
                MiYaSdk.getInstance().getInviteInfo();
                break;
            case 3:
                MiYaSdk.getInstance().login();
                break;
            case 4:
                // showAd answers script itself with code 1 when no ad is ready, so nothing more is
                // needed here.
                RewardVideoAdSdk.getInstance().showAd();
                break;
            case 5:
                // Ids 5 and 9 both finish an activity but take it from different places: the
                // static JSBridge.mMainActivity here, GlobalObject.getActivity() for id 9.
                JSBridge.mMainActivity.finish();
                break;
            case 6:
                MiYaSdk.getInstance().userCenter();
                break;
            case 7:
                MiYaSdk.getInstance().changeAccount();
                break;
            case 8:
                // Goes through the static CocosEditBoxActivity.sThis, which must point to an edit
                // box activity when this id runs.
                CocosEditBoxActivity.sThis.hide();
                break;
            case 9:
                GlobalObject.getActivity().finish();
                break;
            // Ids 10 and 11 share an empty case; 10 is the id the no-argument constructor picks.
            case 10:
            case 11:
                break;
            case 12: {
                // Publish the visibility state of the tracked ad views
                app.scan.ViewScanner sessionTracker = app.scan.ViewScanner.INSTANCE;
                // The app.scan pass starts by emptying the tracker's pending views, then touches
                // each registry entry before stamping the start time.
                sessionTracker.pendingViews.clear();
                app.visibility.ViewRegistry viewRegistry = app.visibility.ViewRegistry.INSTANCE;
                // Each registered entry is only touched here. Every entry must be a non-null
                // AdSessionImpl, otherwise the cast or getClass() throws.
                Iterator viewIterator = viewRegistry.getViews().iterator();
                while (viewIterator.hasNext()) {
                    AdSessionImpl trackedView = (AdSessionImpl) viewIterator.next();
                    trackedView.getClass();
                }
                // Start stamp of the pass; the elapsed time further down is measured from here, so
                // it covers refresh and all publishing.
                sessionTracker.lastTimeNs = System.nanoTime();
                treewalk.SessionCache sessionCache = sessionTracker.cache;
                // After this call the case reads only the cache's notVisibleIds, viewsById,
                // reasonsById and childIds, and it publishes whatever state they hold once refresh
                // returns.
                sessionCache.refresh();
                // One timestamp, taken after refresh, is passed to every publish call of this
                // pass, so all records from one pass carry the same time.
                long nanoTime = System.nanoTime();
                StatePublisher sessionHelper = sessionTracker.sessionHelper;
                // The helper's c field is cast to the record factory here and its b field to the
                // view tree walker below; each must hold that type or the cast throws.
                RootRecordFactory recordFactory = (RootRecordFactory) sessionHelper.c;
                treewalk.SessionCache visibleViews = sessionCache;
                int size = visibleViews.notVisibleIds.size();
                StatePublisher sink = sessionTracker.sink;
                // Each not-visible id gets its own root record and its own publish call. Example:
                // ids s1 and s2 give two records, each published with a one-element set.
                if (size > 0) {
                    Iterator idIterator = visibleViews.notVisibleIds.iterator();
                    while (idIterator.hasNext()) {
                        String adSessionId = (String) idIterator.next();
                        JSONObject obtainRecord = recordFactory.rootRecord(null);
                        HashMap views = visibleViews.viewsById;
                        int mode = visibleViews.mode;
                        // Either value of mode leads to the same lookup by id, so only the map
                        // content decides the view; the same holds for the reason lookup below.
                        View adView = mode != 0 ? (View) views.get(adSessionId) : (View) views.get(adSessionId);
                        viewtree.ViewTreeWalker viewTreeWalker = (viewtree.ViewTreeWalker) sessionHelper.b;
                        HashMap reasons = visibleViews.reasonsById;
                        String reason = mode != 0 ? (String) reasons.get(adSessionId) : (String) reasons.get(adSessionId);
                        // With no stored reason the id is still published, but its root record
                        // gets no childViews entry.
                        if (reason != null) {
                            JSONObject viewRecord = viewTreeWalker.serializeView(adView);
                            WindowManager windowManager = viewutil.WindowHelper.windowManager;
                            // Each put is tried on its own, so a failing key is logged and the
                            // other key and the append still go ahead.
                            try {
                                viewRecord.put("adSessionId", adSessionId);
                            } catch (JSONException e) {
                                Logger.warn("Error with setting ad session id", e);
                            }
                            try {
                                viewRecord.put("notVisibleReason", reason);
                            } catch (JSONException e2) {
                                Logger.warn("Error with setting not visible reason", e2);
                            }
                            try {
                                // childViews is created on first use and then appended to; in this
                                // loop the array holds at most the one view record for this id.
                                JSONArray optJSONArray = obtainRecord.optJSONArray("childViews");
                                if (optJSONArray == null) {
                                    optJSONArray = new JSONArray();
                                    obtainRecord.put("childViews", optJSONArray);
                                }
                                optJSONArray.put(viewRecord);
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                        // Every record, with or without a child view, goes through prepareRecord
                        // before it is published.
                        viewutil.WindowHelper.prepareRecord(obtainRecord);
                        HashSet hashSet = new HashSet();
                        hashSet.add(adSessionId);
                        // publish receives the record, a set holding only this id, and the shared
                        // pass timestamp.
                        sink.publish(obtainRecord, hashSet, nanoTime);
                    }
                }
                // Visible child ids go out together in one record. When there are none, sink.forgetLastState()
                // is called instead.
                if (visibleViews.childIds.size() > 0) {
                    // The combined record is built by walkWindows with the tracker itself passed
                    // in, and unlike the per-id records it goes to publishIfChanged with the whole
                    // childIds set.
                    JSONObject obtainRecord2 = recordFactory.rootRecord(null);
                    recordFactory.walkWindows(null, obtainRecord2, sessionTracker, true, false);
                    viewutil.WindowHelper.prepareRecord(obtainRecord2);
                    sink.publishIfChanged(obtainRecord2, visibleViews.childIds, nanoTime);
                } else {
                    sink.forgetLastState();
                }
                // Clearing comes after both publishing steps because they read these sets; it
                // leaves the cache empty for the next pass.
                visibleViews.clear();
                // Elapsed nanoseconds since the start stamp, e.g. a stamp of 1,000,000 and a
                // current time of 4,500,000 give 3,500,000 ns, which toMillis truncates to 3 ms.
                long elapsedNs = System.nanoTime() - sessionTracker.lastTimeNs;
                ArrayList listeners = sessionTracker.listeners;
                if (listeners.size() > 0) {
                    Iterator listenerIterator = listeners.iterator();
                    if (listenerIterator.hasNext()) {
                        android.support.v4.media.TextJoins.ignore(listenerIterator.next());
                        TimeUnit.NANOSECONDS.toMillis(elapsedNs);
                        throw null;
                    }
                }
                app.visibility.LockStateTracker lockStateTracker = app.visibility.LockStateTracker.INSTANCE;
                Context context = (Context) lockStateTracker.viewRef.get();
                // When viewRef yields no context, the lock state is left as it was.
                if (context != null) {
                    // "keyguard" is the KeyguardManager service name, and isDeviceLocked reports
                    // whether the device is locked at this moment.
                    boolean isKeyguardLocked = ((KeyguardManager) context.getSystemService("keyguard")).isDeviceLocked();
                    // updateLockState gets the stored keyguardLocked and the new reading, and
                    // screenLocked is overwritten only after it returns.
                    lockStateTracker.updateLockState(lockStateTracker.keyguardLocked, isKeyguardLocked);
                    lockStateTracker.screenLocked = isKeyguardLocked;
                }
                break;
            }
            case 13: {
                // Schedules the app.scan tracker only when its static timerHandler exists; with no
                // handler nothing is posted.
                Handler handler = app.scan.ViewScanner.timerHandler;
                if (handler != null) {
                    handler.post(app.scan.ViewScanner.refreshTask);
                    // refreshTask runs as soon as the handler gets to it, and timerRunnable
                    // follows 200 ms later on the same handler.
                    app.scan.ViewScanner.timerHandler.postDelayed(app.scan.ViewScanner.timerRunnable, 200L);
                }
                break;
            }
            case 14: {
                // Sort the tracked ad views into visible and not visible ones and publish them
                media.scan.ViewScanner viewSessionTracker = media.scan.ViewScanner.INSTANCE;
                // The media.scan pass classifies registry entries itself instead of calling
                // refresh, filling the cache that the publishing steps below read.
                viewSessionTracker.pendingViews.clear();
                app.visibility.ViewRegistry viewRegistry2 = app.visibility.ViewRegistry.INSTANCE;
                Iterator entryIterator = viewRegistry2.getViews().iterator();
                while (entryIterator.hasNext()) {
                    AdSessionImpl adViewEntry = (AdSessionImpl) entryIterator.next();
                    adViewEntry.getClass();
                }
                // The start stamp is taken before classification, so the elapsed time below also
                // covers the classification loop.
                viewSessionTracker.lastTimeNs = System.nanoTime();
                treewalk.SessionCache viewSessionCache = viewSessionTracker.cache;
                app.visibility.ViewRegistry viewRegistry3 = app.visibility.ViewRegistry.INSTANCE;
                if (viewRegistry3 != null) {
                    Iterator registryIterator = viewRegistry3.getViews().iterator();
                    while (registryIterator.hasNext()) {
                        AdSessionImpl adViewEntry2 = (AdSessionImpl) registryIterator.next();
                        // A null view is reported with reason noAdView further down; an existing
                        // view goes through the attachment, focus and parent checks.
                        View view2 = (View) adViewEntry2.adView.get();
                        // Only entries that are started and not finished are classified. The rest
                        // land in neither set and are not published this pass.
                        if (adViewEntry2.started && !adViewEntry2.finished) {
                            String adSessionId2 = adViewEntry2.sessionId;
                            if (view2 != null) {
                                String blockedReason;
                                // A view not attached to a window gets reason notAttached without
                                // any focus or parent check.
                                if (view2.isAttachedToWindow()) {
                                    // windowFocusMap keeps a flag per view: having focus removes
                                    // the entry and counts as FALSE, a known unfocused view reuses
                                    // its stored flag, and a first-seen unfocused view is stored
                                    // as FALSE.
                                    boolean hasFocus = view2.hasWindowFocus();
                                    WeakHashMap focusMap = viewSessionCache.windowFocusMap;
                                    Boolean focusFlag;
                                    if (hasFocus) {
                                        focusMap.remove(view2);
                                        focusFlag = Boolean.FALSE;
                                    } else if (focusMap.containsKey(view2)) {
                                        focusFlag = (Boolean) focusMap.get(view2);
                                    } else {
                                        focusFlag = Boolean.FALSE;
                                        focusMap.put(view2, focusFlag);
                                    }
                                    // Only a stored TRUE flag gives noWindowFocus; a FALSE flag
                                    // sends the view on to the parent walk.
                                    if (focusFlag) {
                                        blockedReason = "noWindowFocus";
                                    } else {
                                        // Walk up the parents until one of them reports a blocking reason
                                        HashSet traversedViews = new HashSet();
                                        // Example: a button inside a FrameLayout inside the decor
                                        // view is checked in that order; the first view with a
                                        // blocking reason ends the walk and that reason is kept.
                                        View view3 = view2;
                                        blockedReason = null;
                                        while (view3 != null) {
                                            // A null result means this view does not block, and
                                            // the walk moves on to its parent.
                                            blockedReason = ViewVisibility.blockingReason(view3);
                                            if (blockedReason != null) {
                                                break;
                                            }
                                            // Only views that passed the check are collected, so
                                            // the view that stopped the walk is not in
                                            // traversedViews.
                                            traversedViews.add(view3);
                                            // The walk stops at the first parent that is not a
                                            // View, such as the view root at the top of a window.
                                            ViewParent parent = view3.getParent();
                                            if (parent instanceof View) {
                                                view3 = (View) parent;
                                            } else {
                                                view3 = null;
                                            }
                                        }
                                        // The whole checked chain goes into unattachedViews only
                                        // when no view on it blocked.
                                        if (blockedReason == null) {
                                            viewSessionCache.unattachedViews.addAll(traversedViews);
                                        }
                                    }
                                } else {
                                    blockedReason = "notAttached";
                                }
                                // No reason means ready: the id joins childIds and the view is
                                // mapped back to its id.
                                if (blockedReason == null) {
                                    // childIds collects the ids for the one combined record, and
                                    // viewToId maps the view back to its id for the rest of the
                                    // pass.
                                    viewSessionCache.childIds.add(adSessionId2);
                                    viewSessionCache.viewToId.put(view2, adSessionId2);
                                    Iterator obstructionIterator = adViewEntry2.sessionState.records.iterator();
                                    if (obstructionIterator.hasNext()) {
                                        android.support.v4.media.TextJoins.ignore(obstructionIterator.next());
                                        throw null;
                                    }
                                } else if (blockedReason != "noWindowFocus") {
                                    // A noWindowFocus result lands in neither set, so that session
                                    // is not published this pass; any other reason is stored
                                    // together with its view.
                                    viewSessionCache.notVisibleIds.add(adSessionId2);
                                    viewSessionCache.viewsById.put(adSessionId2, view2);
                                    viewSessionCache.reasonsById.put(adSessionId2, blockedReason);
                                }
                            } else {
                                // The session's view is gone, so only the id and the reason are
                                // stored; the later viewsById lookup for it yields null, and that
                                // null is what gets serialized.
                                viewSessionCache.notVisibleIds.add(adSessionId2);
                                viewSessionCache.reasonsById.put(adSessionId2, "noAdView");
                            }
                        }
                    }
                }
                // Publishing timestamp shared by every record of this pass, taken after
                // classification.
                long nanoTime3 = System.nanoTime();
                StatePublisher sessionHelper2 = viewSessionTracker.sessionHelper;
                RootRecordFactory recordFactory2 = (RootRecordFactory) sessionHelper2.c;
                treewalk.SessionCache viewSessionCache2 = viewSessionCache;
                int size2 = viewSessionCache2.notVisibleIds.size();
                StatePublisher sink2 = viewSessionTracker.sink;
                // Zero not-visible ids skips the per-id loop entirely, and only the combined step
                // below runs.
                if (size2 > 0) {
                    Iterator idIterator = viewSessionCache2.notVisibleIds.iterator();
                    while (idIterator.hasNext()) {
                        String adSessionId3 = (String) idIterator.next();
                        JSONObject obtainRecord3 = recordFactory2.rootRecord(null);
                        // Direct lookups by id; a noAdView session has no view entry, so adView is
                        // null for it.
                        View adView = (View) viewSessionCache2.viewsById.get(adSessionId3);
                        viewtree.ViewTreeWalker viewTreeWalker = (viewtree.ViewTreeWalker) sessionHelper2.b;
                        String reason = (String) viewSessionCache2.reasonsById.get(adSessionId3);
                        if (reason != null) {
                            JSONObject viewRecord = viewTreeWalker.serializeView(adView);
                            WindowManager windowManager = altviewutil.WindowHelper.windowManager;
                            try {
                                viewRecord.put("adSessionId", adSessionId3);
                            } catch (JSONException e) {
                                Logger.warn("Error with setting ad session id", e);
                            }
                            try {
                                viewRecord.put("notVisibleReason", reason);
                            } catch (JSONException e2) {
                                Logger.warn("Error with setting not visible reason", e2);
                            }
                            try {
                                JSONArray optJSONArray = obtainRecord3.optJSONArray("childViews");
                                if (optJSONArray == null) {
                                    optJSONArray = new JSONArray();
                                    obtainRecord3.put("childViews", optJSONArray);
                                }
                                optJSONArray.put(viewRecord);
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                        // altviewutil.WindowHelper prepares this tracker's records, as viewutil
                        // and thirdviewutil do for the other two passes.
                        altviewutil.WindowHelper.prepareRecord(obtainRecord3);
                        HashSet hashSet2 = new HashSet();
                        hashSet2.add(adSessionId3);
                        sink2.publish(obtainRecord3, hashSet2, nanoTime3);
                    }
                }
                // Ready ids are published together in one record. When there are none, sink2.forgetLastState()
                // is called instead.
                if (viewSessionCache2.childIds.size() > 0) {
                    JSONObject obtainRecord4 = recordFactory2.rootRecord(null);
                    // walkWindowsForViewSession builds the combined record for this tracker, with
                    // the same extra arguments as the app.scan pass.
                    recordFactory2.walkWindowsForViewSession(null, obtainRecord4, viewSessionTracker, true, false);
                    altviewutil.WindowHelper.prepareRecord(obtainRecord4);
                    sink2.publishIfChanged(obtainRecord4, viewSessionCache2.childIds, nanoTime3);
                } else {
                    sink2.forgetLastState();
                }
                // The cache is emptied field by field, including pendingEntries and
                // unattachedViews, and dirty is reset, so the next pass starts from empty sets.
                viewSessionCache2.viewToId.clear();
                viewSessionCache2.pendingEntries.clear();
                viewSessionCache2.viewsById.clear();
                viewSessionCache2.unattachedViews.clear();
                viewSessionCache2.childIds.clear();
                viewSessionCache2.notVisibleIds.clear();
                viewSessionCache2.reasonsById.clear();
                viewSessionCache2.dirty = false;
                long elapsedNs2 = System.nanoTime() - viewSessionTracker.lastTimeNs;
                ArrayList listeners2 = viewSessionTracker.listeners;
                if (listeners2.size() > 0) {
                    Iterator listenerIterator = listeners2.iterator();
                    if (listenerIterator.hasNext()) {
                        android.support.v4.media.TextJoins.ignore(listenerIterator.next());
                        TimeUnit.NANOSECONDS.toMillis(elapsedNs2);
                        throw null;
                    }
                }
                // This pass does not read the keyguard state; only the app.scan and ad.scan passes
                // update LockStateTracker.
                break;
            }
            case 15: {
                // Same scheduling as id 13, but with the media.scan tracker's handler, refreshTask
                // and timerRunnable.
                Handler handler2 = media.scan.ViewScanner.timerHandler;
                if (handler2 != null) {
                    handler2.post(media.scan.ViewScanner.refreshTask);
                    media.scan.ViewScanner.timerHandler.postDelayed(media.scan.ViewScanner.timerRunnable, 200L);
                }
                break;
            }
            case 16: {
                // Publish the visibility state of the tracked ad sessions
                ad.scan.ViewScanner visibilityTracker = ad.scan.ViewScanner.INSTANCE;
                // Same flow as id 12 for the third tracker. Failed puts go to Logger, and lock
                // state comes from LockStateTracker.
                visibilityTracker.pendingViews.clear();
                app.visibility.ViewRegistry viewRegistry4 = app.visibility.ViewRegistry.INSTANCE;
                Iterator sessionIterator = viewRegistry4.getViews().iterator();
                while (sessionIterator.hasNext()) {
                    AdSessionImpl adSessionImpl = (AdSessionImpl) sessionIterator.next();
                    adSessionImpl.getClass();
                }
                // Start stamp before refresh, as in the app.scan pass, so the elapsed time covers
                // refresh and publishing.
                visibilityTracker.lastTimeNs = System.nanoTime();
                treewalk.SessionCache sessionCache2 = visibilityTracker.cache;
                // The rest of this case reads only the cache sets left after this call.
                sessionCache2.refresh();
                // One publishing time for every record of this pass.
                long nanoTime5 = System.nanoTime();
                StatePublisher sessionHelper3 = visibilityTracker.sessionHelper;
                RootRecordFactory recordFactory3 = (RootRecordFactory) sessionHelper3.c;
                treewalk.SessionCache sessionCache3 = sessionCache2;
                int size3 = sessionCache3.notVisibleIds.size();
                StatePublisher sink3 = visibilityTracker.sink;
                if (size3 > 0) {
                    Iterator idIterator = sessionCache3.notVisibleIds.iterator();
                    while (idIterator.hasNext()) {
                        String adSessionId4 = (String) idIterator.next();
                        JSONObject obtainRecord5 = recordFactory3.rootRecord(null);
                        HashMap views = sessionCache3.viewsById;
                        int mode2 = sessionCache3.mode;
                        // As in the app.scan pass, mode does not change which view or reason is
                        // found.
                        View adView = mode2 != 0 ? (View) views.get(adSessionId4) : (View) views.get(adSessionId4);

                        viewtree.ViewTreeWalker viewTreeWalker2 = (viewtree.ViewTreeWalker) sessionHelper3.b;
                        HashMap reasons = sessionCache3.reasonsById;
                        String reason = mode2 != 0 ? (String) reasons.get(adSessionId4) : (String) reasons.get(adSessionId4);
                        if (reason != null) {
                            JSONObject viewRecord = viewTreeWalker2.serializeView(adView);
                            WindowManager windowManager = thirdviewutil.WindowHelper.windowManager;
                            try {
                                viewRecord.put("adSessionId", adSessionId4);
                            } catch (JSONException e3) {
                                Logger.warn("Error with setting ad session id", e3);
                            }
                            try {
                                viewRecord.put("notVisibleReason", reason);
                            } catch (JSONException e4) {
                                Logger.warn("Error with setting not visible reason", e4);
                            }
                            try {
                                JSONArray optJSONArray2 = obtainRecord5.optJSONArray("childViews");
                                if (optJSONArray2 == null) {
                                    optJSONArray2 = new JSONArray();
                                    obtainRecord5.put("childViews", optJSONArray2);
                                }
                                optJSONArray2.put(viewRecord);
                            } catch (JSONException e4) {
                                e4.printStackTrace();
                            }
                        }
                        thirdviewutil.WindowHelper.prepareRecord(obtainRecord5);
                        HashSet hashSet3 = new HashSet();
                        hashSet3.add(adSessionId4);
                        // Each not-visible session is published on its own with a one-element id
                        // set.
                        sink3.publish(obtainRecord5, hashSet3, nanoTime5);
                    }
                }
                // Child ids are published together. When there are none, sink3.forgetLastState() is called
                // instead.
                if (sessionCache3.childIds.size() > 0) {
                    JSONObject obtainRecord6 = recordFactory3.rootRecord(null);
                    // The combined visible record comes from walkWindowsForVisibility, the variant
                    // used by this tracker.
                    recordFactory3.walkWindowsForVisibility(null, obtainRecord6, visibilityTracker, true, false);
                    thirdviewutil.WindowHelper.prepareRecord(obtainRecord6);
                    sink3.publishIfChanged(obtainRecord6, sessionCache3.childIds, nanoTime5);
                } else {
                    sink3.forgetLastState();
                }
                // Cleared only after both publishing steps, so the next pass starts empty.
                sessionCache3.clear();
                long elapsedNs3 = System.nanoTime() - visibilityTracker.lastTimeNs;
                ArrayList listeners3 = visibilityTracker.listeners;
                if (listeners3.size() > 0) {
                    Iterator listenerIterator = listeners3.iterator();
                    if (listenerIterator.hasNext()) {
                        android.support.v4.media.TextJoins.ignore(listenerIterator.next());
                        TimeUnit.NANOSECONDS.toMillis(elapsedNs3);
                        throw null;
                    }
                }
                LockStateTracker screenLockTracker2 = LockStateTracker.INSTANCE;
                Context context2 = (Context) screenLockTracker2.viewRef.get();
                // Without a context from viewRef, the lock fields keep their previous values.
                if (context2 != null) {
                    boolean isKeyguardLocked2 = ((KeyguardManager) context2.getSystemService("keyguard")).isDeviceLocked();
                    screenLockTracker2.updateLockState(screenLockTracker2.keyguardLocked, isKeyguardLocked2);
                    screenLockTracker2.screenLocked = isKeyguardLocked2;
                }
                break;
            }
            default: {
                // Any id without its own case, such as 17 or a negative value, lands here and
                // schedules the ad.scan tracker's refreshTask now and its timerRunnable 200 ms
                // later, if its handler exists.
                Handler handler3 = ad.scan.ViewScanner.timerHandler;
                if (handler3 != null) {
                    handler3.post(ad.scan.ViewScanner.refreshTask);
                    ad.scan.ViewScanner.timerHandler.postDelayed(ad.scan.ViewScanner.timerRunnable, 200L);
                }
                break;
            }
        }
    }
}
