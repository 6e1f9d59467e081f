// Stand-in for the Android Game SDK's ChoreographerCallback (frame pacing): a frame callback the
// Choreographer reports frames to; no pacer runs here, so the stand-in keeps nothing.
package com.google.androidgamesdk;

import android.view.Choreographer;

public class ChoreographerCallback implements Choreographer.FrameCallback {
    @Override
    public void doFrame(long frameTimeNanos) {
    }
}
