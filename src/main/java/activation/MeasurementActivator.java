package activation;

import android.content.Context;
import android.view.WindowManager;

import app.visibility.AppStateDispatcher;
import app.visibility.LockStateTracker;
import app.visibility.VisibilityTracker;
import app.visibility.WebViewStateNotifier;

import java.lang.ref.WeakReference;

/**
 * Ad-measurement activation: once, on the main thread, before any session is made.
 */
public final class MeasurementActivator {
    public static final MeasurementActivator activator = new MeasurementActivator();
    public boolean activated;

    public boolean isActivated() {
        return this.activated;
    }

    /**
     * Registers the dispatchers and the foreground monitors with the application, starts the
     * last-activity tracker, and gives the lock tracker and the window helper their context.
     */
    public void activate(Context context) {
        if (this.activated) {
            return;
        }
        Context app = context.getApplicationContext();
        AppStateDispatcher.getVolumeInstance().register(app);
        AppStateDispatcher.getForegroundInstance().register(app);
        AppStateDispatcher.getLockInstance().register(app);
        WebViewStateNotifier.INSTANCE.register(app);
        LockStateTracker.INSTANCE.viewRef = new WeakReference(app);
        VisibilityTracker tracker = VisibilityTracker.INSTANCE;
        tracker.lifecycle.register(app);
        tracker.lifecycle.owner = tracker;
        tracker.lifecycle.start();
        tracker.visible = true;
        viewutil.WindowHelper.windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        this.activated = true;
    }
}
