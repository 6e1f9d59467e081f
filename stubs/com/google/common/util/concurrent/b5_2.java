// Stand-in for Guava's TimeoutFuture under its minified name b5_2: a future that ends as its input
// a ends, or fails with a5_2 when its timer b fires first (TaskRunnable 11 is that timer's work).
package com.google.common.util.concurrent;

import java.util.concurrent.Delayed;

public final class b5_2 extends AbstractFuture<Object> {
    public ListenableFuture<?> a;
    public Delayed b;

    public b5_2(ListenableFuture<?> a) {
        this.a = a;
    }

    @Override
    public boolean setFuture(ListenableFuture<?> future) {
        return super.setFuture(future);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
