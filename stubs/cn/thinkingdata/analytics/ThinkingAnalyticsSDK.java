// Stand-in for ThinkingData's ThinkingAnalyticsSDK: every instance made is kept for
// allInstances; the events it is given (crash properties, tracked records) are recorded in events.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThinkingAnalyticsSDK {
    private static final List<ThinkingAnalyticsSDK> instances = new CopyOnWriteArrayList<>();

    public final TDConfig mConfig;
    public final List<Object> events = new ArrayList<>();
    public boolean trackCrash;

    public ThinkingAnalyticsSDK(TDConfig config) {
        this.mConfig = config;
        instances.add(this);
    }

    public static void allInstances(InstanceProcessor processor) {
        for (ThinkingAnalyticsSDK instance : instances) {
            processor.process(instance);
        }
    }

    public boolean shouldTrackCrash() {
        return trackCrash;
    }

    public synchronized void trackAppCrashAndEndEvent(JSONObject properties) {
        events.add(properties);
    }

    public synchronized void trackInternal(Object record) {
        events.add(record);
    }

    /** Properties for the app-start event: none, as no auto-track handler is set here. */
    public JSONObject getAutoTrackStartProperties() {
        return new JSONObject();
    }
}
