// Stand-in for a library runnable under the minified name com.google.common.util.concurrent.j3_2,
// as DispatchRunnable (case 22) reads it: d is the future waited for, b the critical
// section run once d is done.
package com.google.common.util.concurrent;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Future;

public final class j3_2 {
    public final Future<?> d;
    public final SynchronizationGuard.CriticalSection<?> b;

    public j3_2(Future<?> d, SynchronizationGuard.CriticalSection<?> b) {
        this.d = d;
        this.b = b;
    }
}
