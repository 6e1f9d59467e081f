package viewtreejson;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

/**
 * A view's bounds as JSON: x, y, width and height, in pixels.
 */
public class BoundsJson {

    public static JSONObject create(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            Logger.warn("Error with creating bounds", e);
        }
        return json;
    }
}
