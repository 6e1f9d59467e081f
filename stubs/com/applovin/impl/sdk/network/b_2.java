// Stand-in for AppLovin MAX: com.applovin.impl.sdk.network.b_2, a minified internal task of the SDK holding the work
// it was made for; d runs that work (DispatchRunnable case 7).
package com.applovin.impl.sdk.network;

public class b_2 {
    private final Runnable work;

    public b_2(Runnable work) {
        this.work = work;
    }

    public static void d(b_2 task) {
        task.work.run();
    }
}
