// Stand-in for the Facebook SDK's FacebookSdk: the application context, the
// background executor, the request-code range the SDK keeps and the limit-event-use setting.
package com.facebook;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class FacebookSdk {
    public static final FacebookSdk INSTANCE = new FacebookSdk();
    /** First of the 100 activity request codes the SDK keeps for itself. */
    public static int callbackRequestCodeOffset = 0xface;
    private static Context context;

    public static synchronized void sdkInitialize(Context applicationContext) {
        context = applicationContext.getApplicationContext();
    }

    public static synchronized Context getApplicationContext() {
        if (context == null) {
            throw new FacebookException("The SDK has not been initialized, call sdkInitialize first.");
        }
        return context;
    }

    public static Executor getExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    /** Whether the app limits the use of its events and data (saved app-event preference). */
    public static boolean getLimitEventAndDataUsage(Context context) {
        return context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                .getBoolean("limitEventUsage", false);
    }
}
