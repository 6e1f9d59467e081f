package startup;

import app.sdk.SdkManager;

/** Marks the start of an SDK core (SdkCore's constructor): keeps and logs when it began. */
public final class StartupHelper {
    public static long startTime;

    public StartupHelper() {
        startTime = System.currentTimeMillis();
        SdkManager.logDebug("sdk start " + startTime);
    }
}
