package app.analytics;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

/**
 * The activity lifecycle callbacks of one ThinkingData SDK instance, which the app start event is
 * sent through.
 */
public final class ThinkingDataLifecycleCallbacks {
    public final ThinkingAnalyticsSDK sdkInstance;

    public ThinkingDataLifecycleCallbacks(ThinkingAnalyticsSDK sdkInstance) {
        this.sdkInstance = sdkInstance;
    }
}
