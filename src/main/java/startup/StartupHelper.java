package startup;

import app.sdk.SdkManager;

/** Marks the start of an SDK core (SdkCore's constructor): logs when it began. */
public final class StartupHelper {
    public StartupHelper() {
        SdkManager.logDebug("sdk start " + System.currentTimeMillis());
    }
}
