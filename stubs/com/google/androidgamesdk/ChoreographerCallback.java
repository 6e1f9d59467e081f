// Stand-in for the Android Game SDK's ChoreographerCallback (frame pacing): a frame callback that
// keeps the time of the last frame the Choreographer reported, for the pacer to read.
package com.google.androidgamesdk;

import android.view.Choreographer;

public class ChoreographerCallback implements Choreographer.FrameCallback {
    public long lastFrameTimeNanos;

    @Override
    public void doFrame(long frameTimeNanos) {
        lastFrameTimeNanos = frameTimeNanos;
    }
}
