// Stand-in for Guava's AbstractScheduledService delegate under its minified name e0_2: e is the
// scheduled service, a its scheduled run, c the lock each run holds; the lifecycle is e's.
package com.google.common.util.concurrent;

import java.util.concurrent.locks.ReentrantLock;

public final class e0_2 extends e {
    public final AbstractScheduledService e;
    public final ReentrantLock c = new ReentrantLock();
    public v_2 a;

    public e0_2(AbstractScheduledService service) {
        super(service);
        this.e = service;
    }
}
