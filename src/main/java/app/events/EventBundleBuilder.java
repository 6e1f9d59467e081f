package app.events;

import android.os.Bundle;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the bundle handed to the ReceiverService: the event type, the app ID and, for custom app
 * events, those whose name InstallEventGate lists.
 */
public final class EventBundleBuilder {

    /**
     * events holds the app events as JSONObjects, named by "_eventName". Returns null when none of
     * the custom events may be forwarded, so nothing is sent.
     */
    public static Bundle buildEventsBundle(AppEventType type, String appId, List events) {
        Bundle bundle = new Bundle();
        bundle.putString("event", type.toString());
        bundle.putString("app_id", appId);
        if (type == AppEventType.CUSTOM_APP_EVENTS) {
            JSONArray forwarded = new JSONArray();
            for (Object event : events) {
                if (InstallEventGate.PURCHASE_EVENT_NAMES.contains(((JSONObject) event).optString("_eventName"))) {
                    forwarded.put(event);
                }
            }
            if (forwarded.length() == 0) {
                return null;
            }
            bundle.putString("custom_events", forwarded.toString());
        }
        return bundle;
    }
}
