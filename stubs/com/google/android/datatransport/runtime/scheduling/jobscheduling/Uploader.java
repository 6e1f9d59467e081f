// Stand-in for Firebase datatransport's Uploader. g and c are the lambdas the minifier lifted out
// of it, run as critical sections after an upload: g keeps events that failed to go for the next
// try, c adds up the events dropped per log source.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Uploader {
    public final List<Object> retry = new ArrayList<>();
    public final Map<Object, Long> dropped = new HashMap<>();

    public static Object g(Uploader uploader, Iterable<?> events) {
        for (Object event : events) {
            uploader.retry.add(event);
        }
        return null;
    }

    public static Object c(Uploader uploader, Map<?, ?> droppedPerSource) {
        for (Map.Entry<?, ?> entry : droppedPerSource.entrySet()) {
            uploader.dropped.merge(entry.getKey(), ((Number) entry.getValue()).longValue(), Long::sum);
        }
        return null;
    }
}
