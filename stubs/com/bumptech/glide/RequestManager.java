// Stand-in for Glide's RequestManager, as TaskRunnable (case 1) uses it: lifecycle is
// the lifecycle it joins with lifecycle.addListener(this); no lifecycle events come here, so the
// lifecycle keeps no listeners.
package com.bumptech.glide;

public class RequestManager {
    public final Lifecycle lifecycle;

    public RequestManager(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public static final class Lifecycle {
        public void addListener(RequestManager listener) {
        }
    }
}
