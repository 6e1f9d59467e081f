/*
 * Provides three lazily created dispatchers, chosen by kind 0, 1 or 2, that react to foreground
 * changes and device volume for tracked sessions. As a ForegroundListener, each dispatcher starts
 * or cancels the view-scanner timer for its kind when visibility flips. register must run before
 * start or stop, since it builds the VolumeObserver those methods call. start makes this
 * dispatcher the owner of the shared WebViewStateNotifier, starts that notifier and the scanner
 * timer, and registers the observer; stop undoes those steps. setVolume stores the level and
 * pushes it to every session in ViewRegistry.
 */
package app.visibility;

import android.content.Context;
import android.os.Handler;

import ad.session.AdSessionImpl;
import app.analytics.TaskRunnable;
import app.audio.VolumeObserver;
import app.script.ScriptInvoker;
import com.google.zxing.datamatrix.encoder.MeasurementClock;
import web.WebViewBase;

import java.util.Collection;

public final class AppStateDispatcher implements ForegroundListener {
    /**
     * Static caches filled on the first call to the matching getter: kind 1, kind 2 and kind 0
     * respectively.
     */
    public static AppStateDispatcher foregroundInstance = null;
    public static AppStateDispatcher lockInstance = null;
    public static AppStateDispatcher volumeInstance = null;
    /**
     * Selects the branch: 0 uses the app.scan scanner, 1 the media.scan scanner, and any other
     * value the ad.scan scanner; each kind also passes a different clock argument in register.
     */
    public final int kind;
    /**
     * Declared as Object, but register casts reference and helper back to MeasurementClock, which
     * the constructor's parameter types keep valid.
     */
    public final Object reference;
    public final Object helper;
    /**
     * Last value passed to setVolume; starts at 0.0 and is returned unchanged by getVolume.
     */
    public float volume;
    /**
     * Filled with ViewRegistry.INSTANCE on the first setVolume call, then cast to ViewRegistry on
     * every call.
     */
    public Object owner;
    /**
     * Created by register; start and stop dereference it, so calling either before register throws
     * NullPointerException.
     */
    public VolumeObserver volumeObserver;

    public AppStateDispatcher(int kind, MeasurementClock reference, MeasurementClock helper) {
        this.kind = kind;
        this.volume = 0.0f;
        this.reference = reference;
        this.helper = helper;
    }

    public static AppStateDispatcher getForegroundInstance() {
        if (foregroundInstance == null) {
            MeasurementClock helperValue = new MeasurementClock(7);
            MeasurementClock referenceValue = new MeasurementClock(8);
            // Kind 1 selects the media.scan branches.
            foregroundInstance = new AppStateDispatcher(1, referenceValue, helperValue);
        }
        return foregroundInstance;
    }

    public static AppStateDispatcher getLockInstance() {
        if (lockInstance == null) {
            MeasurementClock helperValue = new MeasurementClock(11);
            MeasurementClock referenceValue = new MeasurementClock(12);
            // Kind 2 falls to the default branches, which use the ad.scan scanner.
            lockInstance = new AppStateDispatcher(2, referenceValue, helperValue);
        }
        return lockInstance;
    }

    public static AppStateDispatcher getVolumeInstance() {
        if (volumeInstance == null) {
            MeasurementClock helperValue = new MeasurementClock(3);
            MeasurementClock referenceValue = new MeasurementClock(4);
            // Kind 0 selects the app.scan branches.
            volumeInstance = new AppStateDispatcher(0, referenceValue, helperValue);
        }
        return volumeInstance;
    }

    public final float getVolume() {
        switch (this.kind) {
            case 0:
                return this.volume;
            case 1:
                return this.volume;
            default:
                return this.volume;
        }
    }

    /**
     * Becoming visible restarts this kind's scanner timer; becoming hidden removes the pending
     * timer runnable and nulls timerHandler, and if timerHandler is already null, nothing is
     * cancelled.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        int i = this.kind;
        switch (i) {
            case 0:
                if (visible) {
                    app.scan.ViewScanner.startTimer();
                    return;
                }
                // getClass on INSTANCE throws if INSTANCE is null and otherwise has no effect; the
                // result is unused.
                app.scan.ViewScanner.INSTANCE.getClass();
                Handler handler = app.scan.ViewScanner.timerHandler;
                if (handler != null) {
                    handler.removeCallbacks(app.scan.ViewScanner.timerRunnable);
                    app.scan.ViewScanner.timerHandler = null;
                    return;
                }
                return;
            case 1:
                if (visible) {
                    media.scan.ViewScanner.startTimer();
                    return;
                }
                media.scan.ViewScanner.INSTANCE.getClass();
                Handler handler2 = media.scan.ViewScanner.timerHandler;
                if (handler2 != null) {
                    handler2.removeCallbacks(media.scan.ViewScanner.timerRunnable);
                    media.scan.ViewScanner.timerHandler = null;
                    return;
                }
                return;
            default:
                if (visible) {
                    ad.scan.ViewScanner.startTimer();
                    return;
                }
                ad.scan.ViewScanner.INSTANCE.getClass();
                Handler handler3 = ad.scan.ViewScanner.timerHandler;
                if (handler3 != null) {
                    handler3.removeCallbacks(ad.scan.ViewScanner.timerRunnable);
                    ad.scan.ViewScanner.timerHandler = null;
                    return;
                }
                return;
        }
    }

    /**
     * Each call replaces the volumeObserver field; new Handler() binds to the calling thread's
     * Looper and throws on a thread without one.
     */
    public final void register(Context context) {
        int i = this.kind;
        Object referenceObject = this.reference;
        final Object helperObject = this.helper;
        switch (i) {
            // The getClass calls on helper and reference only null-check them; neither object is
            // passed to the VolumeObserver, which receives the newly built clock and this
            // dispatcher.
            case 0: {
                ((MeasurementClock) helperObject).getClass();
                MeasurementClock clock = new MeasurementClock(2);
                MeasurementClock referenceValue = (MeasurementClock) referenceObject;
                Handler handler = new Handler();
                referenceValue.getClass();
                this.volumeObserver = new VolumeObserver(handler, context, clock, this);
                return;
            }
            case 1: {
                ((MeasurementClock) helperObject).getClass();
                MeasurementClock clock = new MeasurementClock(6);
                MeasurementClock referenceValue = (MeasurementClock) referenceObject;
                Handler handler = new Handler();
                referenceValue.getClass();
                this.volumeObserver = new VolumeObserver(handler, context, clock, this);
                return;
            }
            default: {
                ((MeasurementClock) helperObject).getClass();
                MeasurementClock clock = new MeasurementClock(10);
                MeasurementClock referenceValue = (MeasurementClock) referenceObject;
                Handler handler = new Handler();
                referenceValue.getClass();
                this.volumeObserver = new VolumeObserver(handler, context, clock, this);
                return;
            }
        }
    }

    /**
     * Example: kind 0 with two registered sessions and newVolume 0.5 stores 0.5, then runs the
     * setDeviceVolume script in each session's web view with 0.5 and that view's id. Kinds 1 and 2
     * instead call setDeviceVolume on each session's delegate. With an empty registry, the value
     * is only stored.
     */
    public final void setVolume(float newVolume) {
        int i = this.kind;
        switch (i) {
            case 0:
                this.volume = newVolume;
                if (this.owner == null) {
                    this.owner = ViewRegistry.INSTANCE;
                }
                // Unchecked cast: the elements must be AdSessionImpl, or the loop throws
                // ClassCastException.
                for (AdSessionImpl trackedView : (Collection<AdSessionImpl>) ((ViewRegistry) this.owner).getViews()) {
                    WebViewBase wv = trackedView.sessionDelegate;
                    ScriptInvoker.INSTANCE.invoke(wv.getWebView(), "setDeviceVolume", newVolume, wv.id);
                }
                return;
            case 1:
                this.volume = newVolume;
                if (this.owner == null) {
                    this.owner = ViewRegistry.INSTANCE;
                }
                for (AdSessionImpl session : (Collection<AdSessionImpl>) ((ViewRegistry) this.owner).getViews()) {
                    session.sessionDelegate.setDeviceVolume(newVolume);
                }
                return;
            default:
                this.volume = newVolume;
                if (this.owner == null) {
                    this.owner = ViewRegistry.INSTANCE;
                }
                for (AdSessionImpl adSession : (Collection<AdSessionImpl>) ((ViewRegistry) this.owner).getViews()) {
                    adSession.sessionDelegate.setDeviceVolume(newVolume);
                }
                return;
        }
    }

    /**
     * WebViewStateNotifier.INSTANCE is shared, so whichever dispatcher starts last becomes its
     * only owner for later visibility changes. Its start pushes the current state to web views,
     * and volumeObserver.register throws NullPointerException if register(Context) was never
     * called.
     */
    public final void start() {
        int i = this.kind;
        switch (i) {
            case 0:
                WebViewStateNotifier.INSTANCE.owner = this;
                WebViewStateNotifier.INSTANCE.start();
                app.scan.ViewScanner.startTimer();
                this.volumeObserver.register();
                return;
            case 1:
                WebViewStateNotifier.INSTANCE.owner = this;
                WebViewStateNotifier.INSTANCE.start();
                media.scan.ViewScanner.startTimer();
                this.volumeObserver.register();
                return;
            default:
                WebViewStateNotifier.INSTANCE.owner = this;
                WebViewStateNotifier.INSTANCE.start();
                ad.scan.ViewScanner.startTimer();
                this.volumeObserver.register();
                return;
        }
    }

    /**
     * Stopping the shared notifier clears its owner and registered flag for every dispatcher, not
     * only this one; the static instance itself is kept and can be started again.
     */
    public final void stop() {
        int i = this.kind;
        switch (i) {
            case 0: {
                app.scan.ViewScanner scanner = app.scan.ViewScanner.INSTANCE;
                Handler timerHandler = app.scan.ViewScanner.timerHandler;
                if (timerHandler != null) {
                    timerHandler.removeCallbacks(app.scan.ViewScanner.timerRunnable);
                    app.scan.ViewScanner.timerHandler = null;
                }
                scanner.listeners.clear();
                // The TaskRunnable is posted rather than run inline, so it runs on mainHandler's
                // thread after stop returns.
                app.scan.ViewScanner.mainHandler.post(new TaskRunnable(scanner, 12));
                WebViewStateNotifier.INSTANCE.stop();
                this.volumeObserver.unregister();
                return;
            }
            case 1: {
                media.scan.ViewScanner scanner = media.scan.ViewScanner.INSTANCE;
                Handler timerHandler = media.scan.ViewScanner.timerHandler;
                if (timerHandler != null) {
                    timerHandler.removeCallbacks(media.scan.ViewScanner.timerRunnable);
                    media.scan.ViewScanner.timerHandler = null;
                }
                scanner.listeners.clear();
                media.scan.ViewScanner.mainHandler.post(new TaskRunnable(scanner, 13));
                WebViewStateNotifier.INSTANCE.stop();
                this.volumeObserver.unregister();
                return;
            }
            default: {
                ad.scan.ViewScanner scanner = ad.scan.ViewScanner.INSTANCE;
                Handler timerHandler = ad.scan.ViewScanner.timerHandler;
                if (timerHandler != null) {
                    timerHandler.removeCallbacks(ad.scan.ViewScanner.timerRunnable);
                    ad.scan.ViewScanner.timerHandler = null;
                }
                scanner.listeners.clear();
                ad.scan.ViewScanner.mainHandler.post(new TaskRunnable(scanner, 14));
                WebViewStateNotifier.INSTANCE.stop();
                this.volumeObserver.unregister();
                return;
            }
        }
    }
}
