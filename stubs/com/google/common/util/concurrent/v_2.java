// Stand-in for Guava's AbstractScheduledService.Cancellable under its minified name v_2: the
// scheduled run of a service, which can be cancelled.
package com.google.common.util.concurrent;

public interface v_2 {
    void cancel();

    boolean isCancelled();
}
