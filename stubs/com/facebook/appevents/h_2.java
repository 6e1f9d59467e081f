// Stand-in for the Facebook SDK's AppEventQueue (minified appevents.h_2): d(reason) flushes the
// queued app events; the stand-in records each flush and its reason.
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {
    public static final List<o> flushes = new ArrayList<>();

    public static synchronized void d(o reason) {
        flushes.add(reason);
    }
}
