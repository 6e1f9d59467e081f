// Stand-in for Firebase datatransport's Uploader. g and c are the lambdas the minifier lifted out
// of it, run as critical sections after an upload: g keeps events that failed to go for the next
// try, c adds up the events dropped per log source. Nothing uploads here, so there is no store to
// keep them in.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.Map;

public class Uploader {
    public static Object g(Uploader uploader, Iterable<?> events) {
        return null;
    }

    public static Object c(Uploader uploader, Map<?, ?> droppedPerSource) {
        return null;
    }
}
