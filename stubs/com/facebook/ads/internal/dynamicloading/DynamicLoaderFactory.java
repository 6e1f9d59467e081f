// Stand-in for Meta Audience Network:
// com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory. The stand-in's implementations
// are built in, so one loader serves every context.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

public class DynamicLoaderFactory {
    private static final DynamicLoader LOADER = new DynamicLoader();

    public static DynamicLoader makeLoader(Context context) {
        return LOADER;
    }
}
