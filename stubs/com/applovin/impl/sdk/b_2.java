// Stand-in for AppLovin MAX: com.applovin.impl.sdk.b_2, a minified internal task of the SDK holding the work
// it was made for; a runs that work (DispatchRunnable case 4).
package com.applovin.impl.sdk;

public class b_2 {
    private final Runnable work;

    public b_2(Runnable work) {
        this.work = work;
    }

    public static void a(b_2 task) {
        task.work.run();
    }
}
