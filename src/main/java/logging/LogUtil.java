/*
 * Writes debug messages to the Android log under the tag LogUtil.
 */
package logging;

import android.util.Log;

public final class LogUtil {

    public static void log(String message) {
        Log.d("LogUtil", message);
    }
}
