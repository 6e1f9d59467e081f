package v0;

import android.os.Bundle;

import accountpopup.GameConfig;
import app.permission.PermissionCallback;
import app.sdk.SdkManager;

/**
 * Puts the ids read from ZSinfo.xml into SdkManager.config, and hears the answer to the
 * notification permission request made at init (the SDK starts whatever the answer).
 */
public final class SdkEventHandler implements PermissionCallback {

    public void onConfigLoaded(Bundle bundle) {
        GameConfig config = SdkManager.config;
        config.gameId = bundle.getString("gameid");
        config.cid = bundle.getString("channel");
        config.pid = bundle.getString("platform");
        config.sdkVersion = bundle.getString("version");
        config.areaId = bundle.getString("area");
        config.aid = bundle.getString("adid");
        config.adType = bundle.getString("adtype");
        config.pkId = bundle.getString("pkid");
    }

    @Override
    public void onGranted() {
        SdkManager.logDebug("notification permission granted");
    }

    @Override
    public void onDenied() {
        SdkManager.logDebug("notification permission denied");
    }

    @Override
    public void onCancelled() {
        SdkManager.logDebug("notification permission request cancelled");
    }
}
