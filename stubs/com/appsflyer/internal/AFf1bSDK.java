// Stand-in for an AppsFlyer internal task (minified AFf1bSDK): a(task) runs the work it holds, as
// DispatchRunnable kind 11 does.
package com.appsflyer.internal;

public class AFf1bSDK {
    public final Runnable work;

    public AFf1bSDK(Runnable work) {
        this.work = work;
    }

    public static void a(AFf1bSDK task) {
        task.work.run();
    }
}
