/*
 * Runs one of three deferred tasks, chosen by kind, on a target with a position and a payload.
 * Kinds 0 and 1 hand these straight to static methods of other classes. Any other kind treats the
 * target as an aggregate future and the payload as one of its inputs, and records that input's
 * outcome at the given index.
 */
package androidx.profileinstaller;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.common.util.concurrent.AggregateFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

public final class ProfileTaskRunnable implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * Index passed on with the payload; in the aggregate case, the input's slot.
     */
    public final int position;

    /**
     * Always builds the aggregate-input task (kind 2).
     */
    public ProfileTaskRunnable(AggregateFuture result, ListenableFuture listenableFuture, int position) {
        this.kind = 2;
        this.target = result;
        this.payload = listenableFuture;
        this.position = position;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        int position = this.position;
        Object target = this.target;
        switch (kind) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) target, position, payload);
                return;
            case 1:
                MaxAdPlacer.c((MaxAdPlacer) target, position, (Collection) payload);
                return;
            default:
                AggregateFuture result = (AggregateFuture) target;
                ListenableFuture listenableFuture = (ListenableFuture) payload;
                Logger logger = AggregateFuture.logger;
                // Throws NullPointerException if the target is null, before any input is read.
                result.getClass();
                try {
                    if (listenableFuture.isCancelled()) {
                        // A cancelled input cancels the whole aggregate without interrupting.
                        // Futures is cleared first, so the aggregate holds no input list during
                        // that cancel.
                        result.futures = null;
                        result.cancel(false);
                    } else {
                        try {
                            result.collectOneValue(position, Futures.getDone(listenableFuture));
                        } catch (ExecutionException e) {
                            // Unwrapped, so the aggregate records the input's own failure rather
                            // than the wrapper.
                            result.handleException(e.getCause());
                        } catch (Throwable throwable) {
                            result.handleException(throwable);
                        }
                    }
                    return;
                } finally {
                    // Runs on every path, including cancellation and failure, so each input counts
                    // down once and the aggregate can finish when the last one reports.
                    result.decrementCountAndMaybeComplete(null);
                }
        }
    }

    /**
     * The kind chosen here selects the branch in run and the casts applied to target and payload.
     */
    public ProfileTaskRunnable(Object target, int position, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }
}
