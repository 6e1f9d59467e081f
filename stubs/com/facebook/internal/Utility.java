// Stand-in for the Facebook SDK's Utility: JSON to map/list, and whether the app restricts data
// processing (saved data-processing options hold "LDU").
package com.facebook.internal;

import android.content.Context;

import com.facebook.FacebookSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Copies a JSON object's top-level entries into a HashMap, turns each JSON array item into a
 * string, and checks saved data-processing options for LDU.
 */
public final class Utility {
    public static Map<String, Object> convertJSONObjectToHashMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    public static List<String> convertJSONArrayToList(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static boolean isDataProcessingRestricted() {
        return FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.DataProcessingOptions", Context.MODE_PRIVATE)
                .getString("data_processing_options", "").contains("LDU");
    }
}
