/*
 * Tracks one ad measurement session from construction through start to finish. The constructor
 * picks a web-view or native delegate from the context's session type, initializes it and adds the
 * session to the shared ViewRegistry observers. start adds it to the registry's active views and
 * gives the delegate volume and last-seen time; finish undoes both and releases the delegate.
 * Sessions share one of three app-state dispatchers chosen by the context's copy: the first active
 * session of a copy starts it and the last one to leave stops it.
 */
package ad.session;

import android.support.v4.media.AdSessionContext;
import android.view.View;
import android.webkit.WebView;

import app.script.ScriptInvoker;
import holder.WeakViewReference;
import partner.Partner;
import web.WebViewBase;
import publishers.NativeSessionPublisher;
import web.WebViewLoader;
import app.visibility.VisibilityTracker;
import app.visibility.ViewRegistry;
import app.visibility.ViewFinder;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public final class AdSessionImpl extends AdSession {

    /**
     * Random UUID string fixed at construction; the same value is handed to whichever delegate the
     * constructor builds.
     */
    public final String sessionId;
    /**
     * Set in the constructor and nulled at the end of finish; start returns early when it is null,
     * and the finished checks keep finish and registerAdView from reaching it afterwards.
     */
    public WebViewBase sessionDelegate;
    public boolean started = false;
    public boolean loaded;
    public boolean impressionFired;
    public boolean finished = false;
    public final Partner partner;
    public final AdSessionContext adContext;
    /**
     * Weak, so a registered view can still be collected; it starts empty and is cleared, not
     * replaced, when another session claims the same view or on finish.
     */
    public WeakViewReference adView;
    public final ViewFinder sessionState = new ViewFinder();

    @Override
    public void finish() {
        if (this.finished) {
            return;
        }
        this.adView.clear();
        if (!this.finished) {
            this.sessionState.records.clear();
        }
        this.finished = true;
        this.sessionDelegate.onFinish();
        ViewRegistry registry = ViewRegistry.INSTANCE;
        // The copy's dispatcher is stopped only when this removal leaves no active session of the
        // copy, matching the start in start().
        boolean wasActive = copyActive();
        registry.observers.remove(this);
        registry.views.remove(this);
        if (wasActive && !copyActive()) {
            dispatcher().stop();
        }
        this.sessionDelegate.release();
        this.sessionDelegate = null;
    }

    @Override
    public void registerAdView(View view) {
        // Registering the view already held is a no-op, so the delegate hears of no change; after
        // finish nothing changes.
        if (this.finished || ((View) this.adView.get()) == view) {
            return;
        }
        this.adView = new WeakViewReference(view);
        WebViewBase adSessionDelegate = this.sessionDelegate;
        adSessionDelegate.onAdViewChanged();
        // Any other observer session, meaning one constructed and not yet finished, that holds the
        // same view has its reference cleared, so a view stays with at most one such session.
        Collection<AdSessionImpl> sessions = Collections.unmodifiableCollection(ViewRegistry.INSTANCE.observers);
        if (sessions != null && !sessions.isEmpty()) {
            for (AdSessionImpl internalAdSession : sessions) {
                if (internalAdSession != this && ((View) internalAdSession.adView.get()) == view) {
                    internalAdSession.adView.clear();
                }
            }
        }
    }

    @Override
    public void start() {
        // These guards make start run once: a second call, or a call after finish has nulled the
        // delegate, returns before touching the registry or a dispatcher.
        if (this.started) {
            return;
        }
        if (this.sessionDelegate == null) {
            return;
        }
        this.started = true;
        ViewRegistry registry = ViewRegistry.INSTANCE;
        // The first session of a copy to become active starts the copy's dispatcher; later ones
        // only join the active set.
        boolean wasActive = copyActive();
        registry.views.add(this);
        if (!wasActive) {
            dispatcher().start();
        }
        float volume = dispatcher().getVolume();
        this.sessionDelegate.setDeviceVolume(volume);
        WebViewBase adSessionDelegate = this.sessionDelegate;
        Date date = VisibilityTracker.INSTANCE.lastSeen;
        // The tracker's Date is cloned so the delegate gets its own copy; a null last-seen time is
        // passed on as null.
        adSessionDelegate.setLastSeen(date != null ? (Date) date.clone() : null);
        this.sessionDelegate.start(this, adContext);
    }

    /**
     * The dispatcher of the session's measurement copy (the context's copy: 0, 1 or 2).
     */
    private app.visibility.AppStateDispatcher dispatcher() {
        // Any copy other than 0 or 1 falls to the lock instance; for example, 2 and 5 both give
        // getLockInstance().
        int copy = this.adContext.copy;
        return copy == 0 ? app.visibility.AppStateDispatcher.getVolumeInstance() : copy == 1
                ? app.visibility.AppStateDispatcher.getForegroundInstance() : app.visibility.AppStateDispatcher.getLockInstance();
    }

    /**
     * Whether an active session is of this session's measurement copy (has its dispatcher).
     */
    private boolean copyActive() {
        // Compares dispatcher instances by identity across the active views; with no active
        // sessions it returns false, which is what lets start() start the dispatcher.
        for (Object session : ViewRegistry.INSTANCE.views) {
            if (((AdSessionImpl) session).dispatcher() == dispatcher()) {
                return true;
            }
        }
        return false;
    }

    public AdSessionImpl(Partner partner, AdSessionContext adContext) {
        this.loaded = false;
        this.impressionFired = false;
        String sessionId = UUID.randomUUID().toString();
        this.partner = partner;
        this.adContext = adContext;
        this.sessionId = sessionId;
        this.adView = new WeakViewReference(null);
        WebViewBase adSessionDelegateImpl;
        AdSessionType adSessionType = (AdSessionType) this.adContext.sessionType;
        // HTML and JAVASCRIPT sessions get a WebViewLoader over the context's WebView; every other
        // type gets a NativeSessionPublisher built from the verification scripts and custom
        // reference data.
        if (adSessionType == AdSessionType.HTML || adSessionType == AdSessionType.JAVASCRIPT) {
            WebView webView;
            switch (this.adContext.copy) {

                default:
                    webView = ((WebView) this.adContext.webView);
                    break;
                case 1:
                    webView = ((WebView) this.adContext.webView);
                    break;
            }
            adSessionDelegateImpl = new WebViewLoader(this.sessionId, webView);
        } else {
            Map verificationScripts = this.adContext.getVerificationScripts();
            String customReferenceData;
            switch (this.adContext.copy) {

                default:
                    customReferenceData = this.adContext.customReferenceData;
                    break;
                case 1:
                    customReferenceData = this.adContext.customReferenceData;
                    break;
            }
            adSessionDelegateImpl = new NativeSessionPublisher(this.sessionId, verificationScripts, customReferenceData);
        }
        this.sessionDelegate = adSessionDelegateImpl;
        // The delegate is initialized before the session joins the observers and before its web
        // view and payload are passed to the init call.
        this.sessionDelegate.initialize();
        ViewRegistry registry = ViewRegistry.INSTANCE;
        // Observers holds every constructed, unfinished session, started or not; registerAdView
        // scans it and finish removes from it.
        registry.observers.add(this);
        WebViewBase adSessionDelegate = this.sessionDelegate;
        ScriptInvoker.INSTANCE.invoke(adSessionDelegate.getWebView(), "init", partner.getName(), adSessionDelegate.payload);
    }
}
