/*
 * Writes warnings with their exception to the Android log, tag OMIDLIB.
 */
package logging;

import android.util.Log;

public final class Logger {

    public static void warn(String message, Exception e) {
        Log.w("OMIDLIB", message, e);
    }
}
