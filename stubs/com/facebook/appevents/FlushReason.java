// Stand-in for the Facebook SDK's FlushReason: why app events are flushed.
package com.facebook.appevents;

public enum FlushReason {
    EXPLICIT,
    TIMER,
    SESSION_CHANGE,
    EVENT_THRESHOLD
}
