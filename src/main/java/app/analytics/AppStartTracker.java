/*
 * Sends the app-start event. run merges startProperties with the auto-track start properties of
 * the owner's SDK instance, using the configured default time zone. It then builds a TRACK
 * DataRecord from the auto-track object and the stored context, id and flag, and passes it to
 * trackInternal. The owner's sdkInstance is read on each run, so it must be set before this runs.
 */
package app.analytics;

import cn.thinkingdata.core.utils.TDLog;

import app.analytics.handler.DataRecord;

import org.json.JSONException;
import org.json.JSONObject;

import tracking.EventContext;
import tracking.EventType;
import tracking.JsonUtils;

public final class AppStartTracker implements Runnable {
    public final boolean autoTracked;
    public final EventContext eventProperties;
    public final String eventName;
    public final String eventId;
    public final JSONObject startProperties;
    public final ThinkingDataLifecycleCallbacks owner;

    public AppStartTracker(ThinkingDataLifecycleCallbacks owner, JSONObject startProperties, EventContext eventProperties, String eventName, String eventId, boolean autoTracked) {
        this.owner = owner;
        this.startProperties = startProperties;
        this.eventProperties = eventProperties;
        this.eventName = eventName;
        this.eventId = eventId;
        this.autoTracked = autoTracked;
    }

    @Override
    public final void run() {
        ThinkingDataLifecycleCallbacks thinkingDataActivityLifecycleCallbacks = this.owner;
        JSONObject autoTrackStartProperties = thinkingDataActivityLifecycleCallbacks.sdkInstance.getAutoTrackStartProperties();
        try {
            JsonUtils.mergeJsonObject(this.startProperties, autoTrackStartProperties, thinkingDataActivityLifecycleCallbacks.sdkInstance.mConfig.getDefaultTimeZone());
        } catch (JSONException e) {
            // A failed merge is only logged at info level, and the event is still sent with the
            // auto-track object as it stands.
            TDLog.i("ThinkingAnalytics.ThinkingDataActivityLifecycleCallbacks", e);
        }
        DataRecord dataRecord = new DataRecord(this.owner.sdkInstance, EventType.TRACK, autoTrackStartProperties, this.eventProperties, this.eventName, this.eventId, this.autoTracked);
        // This replaces the name given to the constructor, so every run tracks under
        // "ta_app_start".
        dataRecord.eventName = "ta_app_start";
        this.owner.sdkInstance.trackInternal(dataRecord);
    }
}
