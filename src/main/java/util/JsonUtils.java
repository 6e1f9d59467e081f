/*
 * Compares parsed JSON trees by recursing through isSame, so nested objects and arrays match at
 * every depth. Anything that is neither object nor array falls back to equals.
 */
package util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * Whether two JSON values hold the same data: objects key by key, arrays item by item in
     * order. Two nulls are the same.
     */
    public static boolean isSame(Object a, Object b) {
        if (a instanceof JSONObject && b instanceof JSONObject) {
            JSONObject x = (JSONObject) a;
            JSONObject y = (JSONObject) b;
            if (x.length() != y.length()) {
                return false;
            }
            for (Iterator<String> keys = x.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // The has check stops a key that y lacks from matching, because opt returns null
                // for an absent key.
                if (!y.has(key) || !isSame(x.opt(key), y.opt(key))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof JSONArray && b instanceof JSONArray) {
            JSONArray x = (JSONArray) a;
            JSONArray y = (JSONArray) b;
            if (x.length() != y.length()) {
                return false;
            }
            for (int i = 0; i < x.length(); i++) {
                if (!isSame(x.opt(i), y.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        // Values here are compared with equals, so an Integer 1 and a Long 1 count as different.
        return a == null ? b == null : a.equals(b);
    }
}
