// Stand-in for AppLovin MAX: com.applovin.impl.sdk.k_2, a minified internal task of the SDK holding the work
// it was made for; a runs that work (DispatchRunnable case 6).
package com.applovin.impl.sdk;

public class k_2 {
    private final Runnable work;

    public k_2(Runnable work) {
        this.work = work;
    }

    public static void a(k_2 task) {
        task.work.run();
    }
}
