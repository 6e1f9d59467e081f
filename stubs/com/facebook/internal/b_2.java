// Stand-in for the Facebook SDK's AttributionIdentifiers (minified internal.b_2): a(context) gives
// the device's identifiers, a() the attribution id (here the device's Android id).
package com.facebook.internal;

import android.content.Context;
import android.provider.Settings;

public final class b_2 {
    private final String attributionId;

    private b_2(String attributionId) {
        this.attributionId = attributionId;
    }

    public static b_2 a(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? null : new b_2(id);
    }

    public String a() {
        return attributionId;
    }
}
