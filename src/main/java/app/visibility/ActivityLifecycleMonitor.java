/*
 * Tracks whether the app process is in the foreground by combining Application activity lifecycle
 * callbacks with a process-importance check. It reports each change to a subclass hook and then to
 * an owner listener. The caller registers it on an Application with register, then calls start,
 * which sets registered, computes the initial state and fires onForegroundChanged once. After
 * that, onActivityStarted forces the state to foreground while onActivityStopped recomputes it.
 * updateForeground notifies only when the stored flag actually flips and registered is true. stop
 * clears registered and owner, so later transitions update the flag silently; each method switches
 * on mode, but every branch runs the same steps.
 */
package app.visibility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Selects the switch branch in each method; values other than 0 and 1 take the default branch,
     * which behaves the same as the others.
     */
    public final int mode;
    /**
     * Last known foreground state; updateForeground compares against it, so repeated identical
     * reports cause no callbacks.
     */
    public boolean foreground;
    /**
     * Listener called after onForegroundChanged; updateForeground casts it to ForegroundListener,
     * so any other type assigned here throws ClassCastException on the next change, and null means
     * no listener is called.
     */
    public Object owner;
    /**
     * Notification gate set by start and cleared by stop; while false, updateForeground still
     * records the new state but calls nothing.
     */
    public boolean registered;

    public ActivityLifecycleMonitor(int mode) {
        this.mode = mode;
    }

    /**
     * Foreground if the process importance is IMPORTANCE_FOREGROUND or the subclass reports a
     * focused window.
     */
    public final boolean computeForeground() {
        // getProcessInfo is evaluated first, so the hasFocusedWindow hook runs only when
        // importance is not IMPORTANCE_FOREGROUND.
        return getProcessInfo().importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || hasFocusedWindow();
    }

    /**
     * ActivityManager.getMyMemoryState fills the given object for the calling process; a new
     * object is built on every call, so each result is a fresh snapshot.
     */
    public final ActivityManager.RunningAppProcessInfo getProcessInfo() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo;
        int i = this.mode;
        switch (i) {
            case 0:
                runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(runningAppProcessInfo);
                break;
            case 1:
                runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(runningAppProcessInfo);
                break;
            default:
                runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(runningAppProcessInfo);
                break;
        }
        return runningAppProcessInfo;
    }

    /**
     * Lifecycle callbacks stay registered; lifecycle events keep updating the foreground flag, but
     * no hook or owner is called until start runs again.
     */
    public final void stop() {
        int i = this.mode;
        switch (i) {
            case 0:
                this.registered = false;
                this.owner = null;
                return;
            case 1:
                this.registered = false;
                this.owner = null;
                return;
            default:
                this.registered = false;
                this.owner = null;
                return;
        }
    }

    /**
     * Created, destroyed, paused, resumed and save-state events are ignored; only start and stop
     * transitions drive the state.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * A started activity means something of the app is visible, so foreground is set to true
     * without querying process importance.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
        int i = this.mode;
        switch (i) {
            case 0:
                updateForeground(true);
                return;
            case 1:
                updateForeground(true);
                return;
            default:
                updateForeground(true);
                return;
        }
    }

    /**
     * Another activity may still be showing after one stops, so the state is recomputed from
     * process importance and the focus hook rather than set to false.
     */
    @Override
    public final void onActivityStopped(Activity activity) {
        int i = this.mode;
        switch (i) {
            case 0:
                updateForeground(computeForeground());
                return;
            case 1:
                updateForeground(computeForeground());
                return;
            default:
                updateForeground(computeForeground());
                return;
        }
    }

    /**
     * Subclass hook called by start every time and by updateForeground only on real changes while
     * registered; the base version does nothing.
     */
    public void onForegroundChanged(boolean foreground) {
    }

    /**
     * Fallback consulted by computeForeground; the base version never reports a focused window.
     */
    public boolean hasFocusedWindow() {
        return false;
    }

    /**
     * Only an Application accepts lifecycle callbacks; any other Context, such as an Activity, is
     * ignored and no events will arrive.
     */
    public final void register(Context context) {
        int i = this.mode;
        switch (i) {
            case 0:
                if (context instanceof Application) {
                    ((Application) context).registerActivityLifecycleCallbacks(this);
                    break;
                }
                break;
            case 1:
                if (context instanceof Application) {
                    ((Application) context).registerActivityLifecycleCallbacks(this);
                    break;
                }
                break;
            default:
                if (context instanceof Application) {
                    ((Application) context).registerActivityLifecycleCallbacks(this);
                    break;
                }
                break;
        }
    }

    /**
     * Calls onForegroundChanged with the initial state even if it equals the old flag, so the hook
     * gets a baseline; the owner listener is not called here.
     */
    public final void start() {
        int i = this.mode;
        switch (i) {
            case 0:
                this.registered = true;
                this.foreground = computeForeground();
                onForegroundChanged(this.foreground);
                return;
            case 1:
                this.registered = true;
                this.foreground = computeForeground();
                onForegroundChanged(this.foreground);
                return;
            default:
                this.registered = true;
                this.foreground = computeForeground();
                onForegroundChanged(this.foreground);
                return;
        }
    }

    /**
     * Example: with foreground false, registered true and nowForeground true, the flag becomes
     * true, onForegroundChanged(true) runs, then owner.onVisibilityChanged(true) runs if owner is
     * set; a second call with true returns at the first comparison.
     */
    public final void updateForeground(boolean nowForeground) {
        int i = this.mode;
        // The owner's listener type depends on the mode.
        switch (i) {
            case 0:
                if (this.foreground != nowForeground) {
                    this.foreground = nowForeground;
                    if (this.registered) {
                        onForegroundChanged(nowForeground);
                        ForegroundListener listener = (ForegroundListener) this.owner;
                        if (listener != null) {
                            listener.onVisibilityChanged(nowForeground);
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (this.foreground != nowForeground) {
                    this.foreground = nowForeground;
                    if (this.registered) {
                        onForegroundChanged(nowForeground);
                        app.visibility.ForegroundListener mediaListener = (app.visibility.ForegroundListener) this.owner;
                        if (mediaListener != null) {
                            mediaListener.onVisibilityChanged(nowForeground);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                if (this.foreground != nowForeground) {
                    this.foreground = nowForeground;
                    if (this.registered) {
                        onForegroundChanged(nowForeground);
                        app.visibility.ForegroundListener adListener = (app.visibility.ForegroundListener) this.owner;
                        if (adListener != null) {
                            adListener.onVisibilityChanged(nowForeground);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Returns the cached flag without querying the system, so it is only as fresh as the last
     * start or lifecycle event.
     */
    public final boolean isForeground() {
        switch (this.mode) {
            case 0:
                return this.foreground;
            case 1:
                return this.foreground;
            default:
                return this.foreground;
        }
    }
}
