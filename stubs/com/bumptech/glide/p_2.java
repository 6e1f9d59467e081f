// Stand-in for Glide's RequestManager under its minified name p_2, as the merged TaskRunnable
// (case 1) uses it: c is the lifecycle it joins with c.e(this), which keeps its listeners.
package com.bumptech.glide;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class p_2 {
    public final Lifecycle c;

    public p_2(Lifecycle c) {
        this.c = c;
    }

    public static final class Lifecycle {
        public final Set<p_2> listeners = new CopyOnWriteArraySet<>();

        public void e(p_2 listener) {
            listeners.add(listener);
        }
    }
}
