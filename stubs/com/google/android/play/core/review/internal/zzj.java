// Stand-in for Play Core review's internal request (minified name zzj): work queued for the review
// service. run() does zza(); if it throws, the request's task (when it has one) fails.
package com.google.android.play.core.review.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class zzj implements Runnable {
    private final TaskCompletionSource tcs;

    public zzj() {
        this(null);
    }

    public zzj(TaskCompletionSource tcs) {
        this.tcs = tcs;
    }

    public abstract void zza();

    @Override
    public final void run() {
        try {
            zza();
        } catch (RuntimeException e) {
            if (tcs == null) {
                throw e;
            }
            tcs.trySetException(e);
        }
    }

    final void fail(Exception e) {
        if (tcs != null) {
            tcs.trySetException(e);
        }
    }
}
