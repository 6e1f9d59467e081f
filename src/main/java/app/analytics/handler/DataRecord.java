package app.analytics.handler;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import org.json.JSONObject;

import tracking.EventContext;
import tracking.EventType;

/**
 * One analytics event as an SDK instance tracks it.
 */
public final class DataRecord {
    public final ThinkingAnalyticsSDK sdkInstance;
    public final EventType type;
    public final JSONObject properties;
    public final EventContext context;
    public String eventName;
    public final String eventId;
    public final boolean autoTracked;

    public DataRecord(ThinkingAnalyticsSDK sdkInstance, EventType type, JSONObject properties, EventContext context, String eventName, String eventId, boolean autoTracked) {
        this.sdkInstance = sdkInstance;
        this.type = type;
        this.properties = properties;
        this.context = context;
        this.eventName = eventName;
        this.eventId = eventId;
        this.autoTracked = autoTracked;
    }
}
