// Stand-in for the Facebook SDK's user-setting manager (minified p0): a is the manager, e() loads
// the settings once from the app manifest's meta-data, g is the event-bindings setting.
package com.facebook;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class p0 {
    public static final p0 a = new p0();
    public static final Setting g = new Setting("com.facebook.sdk.EventBindingsEnabled");

    public static final class Setting {
        final String key;
        Boolean value;

        Setting(String key) {
            this.key = key;
        }

        public boolean a() {
            return value != null && value;
        }
    }

    public synchronized void e() {
        if (g.value != null) {
            return;
        }
        Context context = FacebookSdk.getApplicationContext();
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            g.value = meta != null && meta.getBoolean(g.key, false);
        } catch (PackageManager.NameNotFoundException e) {
            g.value = false;
        }
    }
}
