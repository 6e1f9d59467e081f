package viewutil;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

/**
 * The window manager, given at activation, and the screen size that every published record
 * carries as its own width and height.
 */
public class WindowHelper {
    public static WindowManager windowManager;

    public static void prepareRecord(JSONObject record) {
        if (windowManager == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        try {
            record.put("width", metrics.widthPixels);
            record.put("height", metrics.heightPixels);
        } catch (JSONException e) {
            Logger.warn("Error with setting the screen size", e);
        }
    }
}
