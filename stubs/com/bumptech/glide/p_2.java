// Stand-in for Glide's RequestManager under its minified name p_2, as the merged TaskRunnable
// (case 1) uses it: c is the lifecycle it joins with c.e(this); no lifecycle events come here, so
// the lifecycle keeps no listeners.
package com.bumptech.glide;

public class p_2 {
    public final Lifecycle c;

    public p_2(Lifecycle c) {
        this.c = c;
    }

    public static final class Lifecycle {
        public void e(p_2 listener) {
        }
    }
}
