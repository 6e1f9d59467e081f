// Stand-in for Firebase Cloud Messaging's queue kept in shared preferences (minified name t_2):
// a the preferences, b the key, c the separator, d the entries in order. It starts from what the
// preferences hold; the app's DispatchRunnable writes d back.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.regex.Pattern;

public final class t_2 {
    public final SharedPreferences a;
    public final String b;
    public final String c;
    public final ArrayDeque<String> d = new ArrayDeque<>();

    public t_2(SharedPreferences a, String b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
        for (String entry : a.getString(b, "").split(Pattern.quote(c))) {
            if (!entry.isEmpty()) {
                d.add(entry);
            }
        }
    }
}
