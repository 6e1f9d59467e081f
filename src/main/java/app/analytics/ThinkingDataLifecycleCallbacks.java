package app.analytics;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

/**
 * The activity lifecycle callbacks of one ThinkingData SDK instance, which the app start event is
 * sent through.
 */
public final class OrderListCallback {
    public final ThinkingAnalyticsSDK sdkInstance;

    public OrderListCallback(ThinkingAnalyticsSDK sdkInstance) {
        this.sdkInstance = sdkInstance;
    }
}
