// Stand-in for the Facebook SDK's UserSettingManager: initializeIfNotInitialized() loads the
// settings once from the app manifest's meta-data; eventBindingsEnabled is the event-bindings
// setting.
package com.facebook;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class UserSettingManager {
    public static final UserSettingManager INSTANCE = new UserSettingManager();
    public static final Setting eventBindingsEnabled = new Setting("com.facebook.sdk.EventBindingsEnabled");

    public static final class Setting {
        final String key;
        Boolean value;

        Setting(String key) {
            this.key = key;
        }

        public boolean getValue() {
            return value != null && value;
        }
    }

    public synchronized void initializeIfNotInitialized() {
        if (eventBindingsEnabled.value != null) {
            return;
        }
        Context context = FacebookSdk.getApplicationContext();
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            eventBindingsEnabled.value = meta != null && meta.getBoolean(eventBindingsEnabled.key, false);
        } catch (PackageManager.NameNotFoundException e) {
            eventBindingsEnabled.value = false;
        }
    }
}
