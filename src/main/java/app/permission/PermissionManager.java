/*
 * Keeps one shared PermissionManager, created lazily under a lock, which records the requested
 * permissions and opens TGPermissionActivity with no transition animation. Callers get the
 * instance through getInstance, may set callback, then call requestPermission. This class stores
 * the callback and permissions fields but never reads them.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lanbevio.means.permissions.TGPermissionActivity;
import com.safedk.android.utils.Logger;

import java.util.concurrent.locks.ReentrantLock;

public final class PermissionManager {
    public static PermissionManager instance;
    public static final ReentrantLock lock = new ReentrantLock();

    public PermissionCallback callback;
    public String[] permissions;

    /**
     * Creation and reads of instance both happen under the lock, so concurrent first calls all
     * receive the same object.
     */
    public static PermissionManager getInstance() {
        PermissionManager ins;
        try {
            lock.lock();
            if (instance == null) {
                instance = new PermissionManager();
            }
            ins = instance;
        } finally {
            lock.unlock();
        }
        return ins;
    }

    /**
     * Logs the call and then starts the activity only when the intent is non-null; a null intent
     * is ignored without error.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Overwrites permissions from any earlier request, because one instance is shared.
     */
    public final void requestPermission(Activity activity, String[] requested) {
        this.permissions = requested;
        Log.e("", "requestPermission() Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
        Intent intent = new Intent(activity, TGPermissionActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT passes the caller's result target on to the new activity,
        // so any result goes back to whoever started the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivitySafely(activity, intent);
        // Zero animation resources turn off the enter and exit transition.
        activity.overridePendingTransition(0, 0);
    }
}
