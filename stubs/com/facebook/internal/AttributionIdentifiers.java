// Stand-in for the Facebook SDK's AttributionIdentifiers: the device's identifiers, and among them
// the attribution id (here the device's Android id).
package com.facebook.internal;

import android.content.Context;
import android.provider.Settings;

public final class AttributionIdentifiers {
    private final String attributionId;

    private AttributionIdentifiers(String attributionId) {
        this.attributionId = attributionId;
    }

    public static AttributionIdentifiers getAttributionIdentifiers(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? null : new AttributionIdentifiers(id);
    }

    public String getAttributionId() {
        return attributionId;
    }
}
