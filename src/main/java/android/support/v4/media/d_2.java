package android.support.v4.media;

import android.os.Bundle;

import java.io.PrintStream;

/** String, bundle and print helpers. */
public final class d_2 {
    public static Bundle c(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String h(String a, String b) {
        return a + b;
    }

    public static String l(StringBuilder sb, int i, String s) {
        return sb.append(i).append(s).toString();
    }

    public static String n(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** Takes a listener that callers then leave unused. */
    public static void w(Object listener) {
    }

    public static void y(String a, String b, PrintStream out) {
        out.println(a + b);
    }
}
