/*
 * Specializes the mode-0 lifecycle monitor to announce foreground changes to web views and to
 * treat a focused tracked view as foreground. onForegroundChanged runs the setState script with
 * "foregrounded" or "backgrounded" and the web view's id for every observer whose web view is
 * still referenced.
 */
package app.visibility;

import android.view.View;

import app.script.ScriptInvoker;
import ad.session.AdSessionImpl;
import web.WebViewBase;

import java.util.Collection;
import java.util.Collections;

public final class WebViewStateNotifier extends ActivityLifecycleMonitor {
    public static final WebViewStateNotifier INSTANCE = new WebViewStateNotifier();

    public WebViewStateNotifier() {
        super(0);
    }

    @Override
    public final void onForegroundChanged(boolean foreground) {
        Collection<AdSessionImpl> unmodifiableCollection = Collections.unmodifiableCollection(ViewRegistry.INSTANCE.observers);
        for (AdSessionImpl trackedView : unmodifiableCollection) {
            WebViewBase webViewBase = trackedView.sessionDelegate;
            if (webViewBase.webViewRef.get() != null) {
                ScriptInvoker.INSTANCE.invoke(webViewBase.getWebView(), "setState", foreground ? "foregrounded" : "backgrounded", webViewBase.id);
            }
        }
    }

    /**
     * Consulted by computeForeground when process importance is not foreground: any tracked view
     * whose window has focus keeps the app foregrounded, and collected views are skipped.
     */
    @Override
    public final boolean hasFocusedWindow() {
        for (AdSessionImpl trackedView : (Collection<AdSessionImpl>) ViewRegistry.INSTANCE.getViews()) {
            View view = (View) trackedView.adView.get();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }
}
