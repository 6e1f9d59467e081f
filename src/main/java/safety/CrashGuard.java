package safety;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the classes and objects whose code has thrown: once handed to handle(), a target is
 * reported as crashing and its guarded code is skipped for the life of the process.
 */
public final class CrashGuard {
    private static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static boolean isCrashing(Object target) {
        return crashing.contains(target);
    }

    public static void handle(Object target, Throwable throwable) {
        crashing.add(target);
        Log.w("CrashGuard", "Disabled after a crash: " + target, throwable);
    }
}
