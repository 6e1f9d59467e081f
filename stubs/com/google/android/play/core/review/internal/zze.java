// Stand-in for Play Core review's service interface (minified name zze): the bound review
// service's binder, as the connection keeps it.
package com.google.android.play.core.review.internal;

import android.os.IBinder;

public final class zze {
    public final IBinder binder;

    private zze(IBinder binder) {
        this.binder = binder;
    }

    /** The service behind a binder; none for a null binder. */
    public static zze zzb(IBinder binder) {
        return binder == null ? null : new zze(binder);
    }
}
