// Stand-in for ThinkingData's TDAnalytics: the auto-track event handler interface, which supplies
// extra properties for an auto-tracked event.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public class TDAnalytics {
    public interface TDAutoTrackEventHandler {
        JSONObject getAutoTrackEventProperties(int eventType, JSONObject defaultProperties);
    }
}
