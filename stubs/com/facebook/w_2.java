// Stand-in for the Facebook SDK's FacebookSdk (minified w_2): the application context, the
// background executor, the request-code range the SDK keeps and the limit-event-use setting.
package com.facebook;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class w_2 {
    public static final w_2 a = new w_2();
    /** First of the 100 activity request codes the SDK keeps for itself. */
    public static int i = 0xface;
    private static Context context;

    public static synchronized void sdkInitialize(Context applicationContext) {
        context = applicationContext.getApplicationContext();
    }

    public static synchronized Context a() {
        if (context == null) {
            throw new FacebookException("The SDK has not been initialized, call sdkInitialize first.");
        }
        return context;
    }

    public static Executor c() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    /** Whether the app limits the use of its events and data (saved app-event preference). */
    public static boolean g(Context context) {
        return context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                .getBoolean("limitEventUsage", false);
    }
}
