// Stand-in for a Facebook SDK internal task (minified internal.x_2): f(task) runs the work it
// holds, as DispatchRunnable kind 17 does on the SDK's executor.
package com.facebook.internal;

public class x_2 {
    public final Runnable work;

    public x_2(Runnable work) {
        this.work = work;
    }

    public static void f(x_2 task) {
        task.work.run();
    }
}
