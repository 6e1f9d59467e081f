package analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedHashMap;

/** Firebase event logging, account-name checks and small request helpers. */
public final class EventLogger {
    /** Set at app start when Firebase Analytics is on; events are logged only then. */
    public static FirebaseAnalytics firebaseAnalytics;

    public static void logEvent(Context context, String name, Bundle params) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(name, params);
        }
    }

    public static boolean isValidEmail(String s) {
        return s != null && Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    /** An international number: optional "+", then 7 to 15 digits (area code included). */
    public static boolean isValidPhone(String s) {
        return s != null && s.matches("\\+?\\d{7,15}");
    }

    /** The base address with the path segments appended. */
    public static Uri buildUri(Uri base, String... segments) {
        Uri.Builder builder = base.buildUpon();
        for (String segment : segments) {
            builder.appendEncodedPath(segment);
        }
        return builder.build();
    }

    /** Alternating keys and values, in order. */
    public static LinkedHashMap<String, String> mapOf(String... keysAndValues) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
