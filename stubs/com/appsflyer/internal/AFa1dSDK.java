// Stand-in for an AppsFlyer internal runner (minified AFa1dSDK): a(task) runs the task's work, as
// DispatchRunnable kind 10 does.
package com.appsflyer.internal;

public final class AFa1dSDK {
    public static void a(AFc1zSDK task) {
        task.work.run();
    }
}
