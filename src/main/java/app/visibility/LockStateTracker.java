/*
 * Sends device lock changes to tracked web views as a setDeviceLockState script call with "locked"
 * or "unlocked". The device counts as locked when either argument is true.
 */
package app.visibility;

import app.script.ScriptInvoker;
import ad.session.AdSessionImpl;
import web.WebViewBase;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;

public final class LockStateTracker {
    public static final LockStateTracker INSTANCE = new LockStateTracker();
    public boolean keyguardLocked;
    public boolean screenLocked;
    public WeakReference viewRef;

    public LockStateTracker() {
        this.keyguardLocked = false;
        this.screenLocked = false;
    }

    /**
     * Example: with both stored flags false, updateLockState(false, true) reports "locked" to each
     * observer whose web view is still referenced, while updateLockState(false, false) returns
     * early.
     */
    public final void updateLockState(boolean locked, boolean secureLocked) {
        boolean nowLocked = secureLocked || locked;
        // Nothing to report when the combined lock state is unchanged.
        if (nowLocked == (this.screenLocked || this.keyguardLocked)) {
            return;
        }
        // Iterates observers, not views, through a read-only wrapper; sessions whose web view
        // reference is empty are skipped.
        Iterator it = Collections.unmodifiableCollection(ViewRegistry.INSTANCE.observers).iterator();
        while (it.hasNext()) {
            WebViewBase wv = ((AdSessionImpl) it.next()).sessionDelegate;
            boolean isLocked = secureLocked || locked;
            if (wv.webViewRef.get() != null) {
                ScriptInvoker.INSTANCE.invoke(wv.getWebView(), "setDeviceLockState", isLocked ? "locked" : "unlocked");
            }
        }
    }
}
