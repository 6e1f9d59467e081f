/*
 * Static helpers with no shared state: a one-entry Bundle, plain joins, appends onto a caller's
 * StringBuilder, and println of two joined strings to a given stream.
 */
package android.support.v4.media;

import android.os.Bundle;

import java.io.PrintStream;

/** String, bundle and print helpers. */
public final class TextJoins {
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * The builder keeps what is appended and its whole content is returned, e.g. a builder holding
     * "id" with 3 and "x" gives "id3x".
     */
    public static String appendNumberAndText(StringBuilder sb, int i, String s) {
        return sb.append(i).append(s).toString();
    }

    public static String appendBoth(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** Takes a listener that callers then leave unused. */
    public static void ignore(Object listener) {
    }

    public static void printJoined(String a, String b, PrintStream out) {
        out.println(a + b);
    }
}
