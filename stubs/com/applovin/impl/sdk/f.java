// Stand-in for AppLovin MAX: com.applovin.impl.sdk.f, a minified internal task of the SDK holding the work
// it was made for; a runs that work (DispatchRunnable case 5).
package com.applovin.impl.sdk;

public class f {
    private final Runnable work;

    public f(Runnable work) {
        this.work = work;
    }

    public static void a(f task) {
        task.work.run();
    }
}
