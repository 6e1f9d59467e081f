// Stand-in for the Facebook SDK's AppEventQueue: flush(reason) flushes the queued app events; the
// stand-in records each flush and its reason.
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;

public final class AppEventQueue {
    public static final List<FlushReason> flushes = new ArrayList<>();

    public static synchronized void flush(FlushReason reason) {
        flushes.add(reason);
    }
}
