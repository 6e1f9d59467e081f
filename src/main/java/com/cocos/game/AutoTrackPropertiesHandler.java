package com.cocos.game;

import cn.thinkingdata.analytics.TDAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the interface of {@link TDAnalytics.TDAutoTrackEventHandler} to add the properties of auto-track events.
 */
public final class AutoTrackPropertiesHandler implements TDAnalytics.TDAutoTrackEventHandler {
    /**
     * Returns config.autoTrack.properties. The result is null when either key is missing. An empty
     * object is returned only when sConfig fails to parse.
     */
    @Override
    public final JSONObject getAutoTrackEventProperties(int eventType, JSONObject defaultProperties) {
        final JSONObject properties;
        try {
            // Read the auto-track properties from the config.
            JSONObject config = new JSONObject(CocosCreatorProxyApi.sConfig);
            JSONObject autoTrack = config.optJSONObject("autoTrack");
            properties = autoTrack != null ? autoTrack.optJSONObject("properties") : null;
        } catch (JSONException ignored) {
            // Empty attributes will be returned if an exception occurs.
            return new JSONObject();
        }
        return properties;
    }
}
