// Stand-in for an AppsFlyer internal task (minified AFc1zSDK): the work AFa1dSDK.a runs.
package com.appsflyer.internal;

public class AFc1zSDK {
    public final Runnable work;

    public AFc1zSDK(Runnable work) {
        this.work = work;
    }
}
