// Stand-in for SafeDK's DexBridge: the hook SafeDK runs before the application's onCreate; the
// stand-in only logs it.
package com.safedk.android.internal;

import android.app.Application;

import com.safedk.android.utils.Logger;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
        Logger.d("appClassOnCreateBefore " + application.getClass().getName());
    }
}
