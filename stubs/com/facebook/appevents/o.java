// Stand-in for the Facebook SDK's FlushReason (minified appevents.o): why app events are flushed.
package com.facebook.appevents;

public enum o {
    EXPLICIT,
    TIMER,
    SESSION_CHANGE,
    EVENT_THRESHOLD
}
