/*
 * Static text helpers with no shared state: a field's trimmed text, a view found by resource name,
 * and string joins returned as a String or left in a StringBuilder.
 */
package androidx.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Text-field and string-join helpers. */
public final class TextFields {
    /** Length of the trimmed text. */
    public static int trimmedLength(TextView view) {
        // Counts after trimming, so "  ab " gives 2.
        return trimmedText(view).length();
    }

    public static String trimmedText(TextView view) {
        return view.getText().toString().trim();
    }

    /** The view under {@code parent} whose resource is named {@code name}. */
    public static View findViewByName(Context context, Context resContext, String name, String type, View parent) {
        // The id is looked up with resContext but context's package name, and is searched only
        // under parent.
        return parent.findViewById(com.bumptech.glide.SdkUtils.getIdentifier(resContext, name, type, context.getPackageName()));
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String appendAll(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static String appendAll(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    /**
     * Returns the builder, not a String, so callers can keep appending; the payment query adds the
     * currency code this way.
     */
    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
