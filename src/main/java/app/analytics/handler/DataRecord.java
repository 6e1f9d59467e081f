package app.analytics.handler;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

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

    /** The token of the SDK instance's project, which picks its settings and stored events. */
    public String getToken() {
        return sdkInstance.mConfig.getName();
    }

    /** The event as it is stored and sent: type, name, id when it has one, and properties. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("#type", type.name().toLowerCase(Locale.US));
        json.put("#event_name", eventName);
        if (eventId != null) {
            json.put("#event_id", eventId);
        }
        json.put("properties", properties);
        return json;
    }
}
