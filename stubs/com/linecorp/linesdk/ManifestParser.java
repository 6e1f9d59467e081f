// Stand-in for the LINE SDK's ManifestParser: parse(context) makes the LineEnvConfig subclass the
// app's manifest names in the meta-data "com.linecorp.linesdk.envConfig", or null when it names
// none.
package com.linecorp.linesdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.linecorp.linesdk.api.LineEnvConfig;

public class ManifestParser {
    public LineEnvConfig parse(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String name = meta == null ? null : meta.getString("com.linecorp.linesdk.envConfig");
            return name == null ? null
                    : Class.forName(name).asSubclass(LineEnvConfig.class).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
