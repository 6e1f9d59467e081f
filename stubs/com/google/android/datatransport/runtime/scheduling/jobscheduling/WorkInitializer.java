// Stand-in for Firebase datatransport's WorkInitializer. b is the lambda the minifier lifted out of
// it: at start-up, every transport context that still has events is scheduled for upload again.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.function.Consumer;

public class WorkInitializer {
    private final Iterable<?> activeContexts;
    private final Consumer<Object> scheduler;

    public WorkInitializer(Iterable<?> activeContexts, Consumer<Object> scheduler) {
        this.activeContexts = activeContexts;
        this.scheduler = scheduler;
    }

    public static Object b(WorkInitializer initializer) {
        for (Object context : initializer.activeContexts) {
            initializer.scheduler.accept(context);
        }
        return null;
    }
}
