package androidx.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Text-field and string-join helpers. */
public final class b_2 {
    /** Length of the trimmed text. */
    public static int a(TextView view) {
        return f(view).length();
    }

    public static String f(TextView view) {
        return view.getText().toString().trim();
    }

    /** The view under {@code parent} whose resource is named {@code name}. */
    public static View c(Context context, Context resContext, String name, String type, View parent) {
        return parent.findViewById(com.bumptech.glide.SdkUtils.getIdentifier(resContext, name, type, context.getPackageName()));
    }

    public static String m(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String n(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static String o(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    public static StringBuilder r(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
