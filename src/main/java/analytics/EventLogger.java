package analytics;

import android.net.Uri;

import java.util.LinkedHashMap;

/**
 * Analytics event logging, and the URI and map helpers of the LINE requests.
 */
public final class EventLogger {
    /** {@code base} with each of {@code paths} appended (they may hold slashes). */
    public static Uri buildUri(Uri base, String... paths) {
        Uri.Builder builder = base.buildUpon();
        for (String path : paths) {
            builder.appendEncodedPath(path);
        }
        return builder.build();
    }

    /** A map of alternating keys and values, in order. */
    public static LinkedHashMap<String, String> mapOf(String... keysAndValues) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
