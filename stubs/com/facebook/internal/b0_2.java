// Stand-in for a Facebook SDK helper (minified internal.b0_2): c(call) copies a call's data.
package com.facebook.internal;

import android.os.Bundle;

public final class b0_2 {
    public static Bundle c(Bundle call) {
        return call == null ? null : new Bundle(call);
    }
}
