// Stand-in for AppsFlyer's DeepLink: the values the link carried.
package com.appsflyer.deeplink;

import org.json.JSONObject;

import java.util.Map;

public class DeepLink {
    private final Map<String, String> values;

    public DeepLink(Map<String, String> values) {
        this.values = values;
    }

    public JSONObject getClickEvent() {
        return new JSONObject(values);
    }
}
