// Stand-in for the MultiDex support library. Android 5.0 and later (this SDK's minimum) load every
// dex file of the app themselves, so install has nothing to add.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
