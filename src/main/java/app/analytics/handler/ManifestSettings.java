package app.analytics.handler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Analytics settings the app gives in its manifest meta-data: days is how many days stored events
 * are kept ("cn.thinkingdata.android.RetentionDays", 10 when not given).
 */
public final class ManifestSettings {
    public final int days;

    private ManifestSettings(int days) {
        this.days = days;
    }

    public static ManifestSettings fromContext(Context context) {
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new ManifestSettings(metaData == null ? 10 : metaData.getInt("cn.thinkingdata.android.RetentionDays", 10));
    }
}
